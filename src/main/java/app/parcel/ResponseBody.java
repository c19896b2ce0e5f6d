/*
 * Wraps the content of a response: subclasses supply the media type, length and source, and
 * readString drains the source into text.
 */
package app.parcel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The one-shot content of a response. */
public abstract class ResponseBody implements Closeable {
  public abstract MediaType contentType();

  /** -1 when unknown. */
  public abstract long contentLength();

  public abstract BufferedSource source();

  /** Reads the whole body as text in its charset (UTF-8 when none is given) and closes it. */
  public String readString() throws IOException {
    MediaType contentType = contentType();
    Charset charset = contentType != null ? contentType.charset() : null;
    // try-with-resources closes the source even when reading fails, so one call to readString uses
    // up the body.
    try (BufferedSource source = source()) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // Reads in 8192-byte chunks until read returns -1 and holds the whole body in memory;
      // contentLength is never consulted.
      for (int read; (read = source.read(buffer)) != -1; ) {
        bytes.write(buffer, 0, read);
      }
      return new String(bytes.toByteArray(), charset != null ? charset : StandardCharsets.UTF_8);
    }
  }

  @Override
  public void close() {
    try {
      // An IOException from close is swallowed, so close never throws it.
      source().close();
    } catch (IOException e) {
      // closing a response stream that failed already is not an error
    }
  }
}
