/*
 * Accumulates the URL, method, body and headers of a Request, with every setter returning the
 * builder for chaining; build checks only that a URL is set.
 */
package app.parcel;

import common.RequestBody;

public final class RequestBuilder {
  HttpUrl url;
  String method;
  RequestBody body;
  public final Headers.Builder headersBuilder;

  public RequestBuilder() {
    // A new builder sends GET with no body until method changes both.
    method = "GET";
    headersBuilder = new Headers.Builder();
  }

  /** Starts from a copy of request, which itself stays unchanged. */
  public RequestBuilder(Request request) {
    url = request.url;
    method = request.method;
    body = request.body;
    headersBuilder = request.headers.newBuilder();
  }

  public RequestBuilder url(String url) {
    // If parse yields null, the null URL is stored and build later fails with "url == null".
    return url(HttpUrl.parse(url));
  }

  public RequestBuilder url(HttpUrl url) {
    this.url = url;
    return this;
  }

  /** Sets the named header, replacing any values it had. */
  public RequestBuilder header(String name, String value) {
    headersBuilder.set(name, value);
    return this;
  }

  public RequestBuilder setHeader(String name, String value) {
    // Another name for header, with the same replace-all behavior.
    return header(name, value);
  }

  public RequestBuilder method(String method, RequestBody body) {
    this.method = method;
    this.body = body;
    return this;
  }

  public Request build() {
    return new Request(this);
  }
}
