/*
 * Adds BufferedInputStream's default-size buffering, including mark and reset, over any body
 * stream.
 */
package app.parcel;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream of body bytes. */
public class BufferedSource extends BufferedInputStream {
  public BufferedSource(InputStream source) {
    super(source);
  }
}
