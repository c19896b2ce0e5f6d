/*
 * Describes request content: a media type, a length, and the bytes it writes to a stream. The base
 * has no media type, length 0, and writes nothing. create builds a body over a byte array.
 */
package common;

import app.parcel.MediaType;

import java.io.IOException;
import java.io.OutputStream;

/** The content of a request; the base writes nothing. */
public abstract class RequestBody {
  public MediaType contentType() {
    return null;
  }

  /** -1 when unknown. */
  public long contentLength() {
    return 0;
  }

  public void writeTo(OutputStream out) throws IOException {}

  /**
   * The array is captured, not copied, so changes to its contents after create show up in later
   * writes.
   */
  public static RequestBody create(final MediaType contentType, final byte[] content) {
    return new RequestBody() {
      @Override
      public MediaType contentType() {
        return contentType;
      }

      @Override
      public long contentLength() {
        return content.length;
      }

      @Override
      public void writeTo(OutputStream out) throws IOException {
        out.write(content);
      }
    };
  }
}
