/*
 * An HTTP response built from a ResponseBuilder; its fields are final and fixed once it is built.
 */
package app.parcel;

import java.io.Closeable;

/** An HTTP response; the body, when there is one, must be closed. */
public final class Response implements Closeable {
  public final Request request;
  public final int code;
  public final String message;
  public final Headers headers;
  public final ResponseBody body;

  Response(ResponseBuilder builder) {
    this.request = builder.request;
    this.code = builder.code;
    this.message = builder.message;
    this.headers = builder.headersBuilder.build();
    this.body = builder.body;
  }

  public int code() {
    return code;
  }

  @Override
  public void close() {
    // Closing a response without a body does nothing; otherwise it closes the body, which closes
    // its source.
    if (body != null) {
      body.close();
    }
  }
}
