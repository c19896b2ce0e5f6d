/*
 * Gathers the parts of a Response; code starts at -1 and message starts empty until they are set.
 */
package app.parcel;

public final class ResponseBuilder {
  Request request;
  int code = -1;
  String message = "";
  public ResponseBody body;
  public final Headers.Builder headersBuilder;

  ResponseBuilder() {
    headersBuilder = new Headers.Builder();
  }

  /** Starts from a copy of response, which itself stays unchanged. */
  public ResponseBuilder(Response response) {
    request = response.request;
    code = response.code;
    message = response.message;
    // The body object is carried over, so the copy and the original share one body, and closing
    // either response closes it.
    body = response.body;
    headersBuilder = response.headers.newBuilder();
  }

  public Response build() {
    return new Response(this);
  }
}
