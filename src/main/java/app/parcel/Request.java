/*
 * A fixed snapshot of a RequestBuilder; the constructor rejects a missing URL and builds the
 * headers once.
 */
package app.parcel;

import common.RequestBody;

/** An HTTP request: URL, method, headers and an optional body. */
public final class Request {
  public final HttpUrl url;
  public final String method;
  public final Headers headers;
  public final RequestBody body;

  Request(RequestBuilder builder) {
    if (builder.url == null) {
      throw new IllegalStateException("url == null");
    }
    this.url = builder.url;
    // The method is not checked here; RequestBuilder sets it to GET unless told otherwise.
    this.method = builder.method;
    this.headers = builder.headersBuilder.build();
    this.body = builder.body;
  }

  public HttpUrl url() {
    return url;
  }
}
