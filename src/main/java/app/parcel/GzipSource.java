/*
 * GZIPInputStream reads the gzip header in its constructor, which is why construction can throw
 * IOException.
 */
package app.parcel;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Decompresses a gzip stream. */
public class GzipSource extends GZIPInputStream {
  public GzipSource(InputStream source) throws IOException {
    super(source);
  }
}
