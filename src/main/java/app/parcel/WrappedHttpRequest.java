/*
 * Wraps an HttpCall as both an HttpRequest and a GraphQLCall.
 */
package app.parcel;

import parcel.GraphQLCall;

/** The request handed back by a Networker, holding the call that sends it. */
public final class WrappedHttpRequest implements HttpRequest<ResponseListener>, GraphQLCall<GraphQlResult> {
  public final HttpCall call;

  public WrappedHttpRequest(HttpCall call) {
    this.call = call;
  }
}
