/*
 * Passes a request along the client's interceptors and then to the transport. Each Chain holds the
 * index of the next interceptor.
 */
package app.parcel;

import java.io.IOException;

/** One position in a client's interceptor list; proceed hands the request on to the next. */
public final class Chain {
  public final Request request;
  private final HttpClient client;
  private final int index;

  Chain(HttpClient client, int index, Request request) {
    this.client = client;
    this.index = index;
    this.request = request;
  }

  public Request request() {
    return request;
  }

  /** Runs the remaining interceptors, then sends the request over the network. */
  public Response proceed(Request request) throws IOException {
    if (index < client.interceptors.size()) {
      // With two interceptors, chain 0 runs interceptor 0 with chain 1, which runs interceptor 1
      // with chain 2, which sends the request.
      return client.interceptors.get(index).intercept(new Chain(client, index + 1, request));
    }
    return client.transfer(request);
  }
}
