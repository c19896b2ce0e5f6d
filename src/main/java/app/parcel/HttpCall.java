/*
 * Plain state of one call: its client, its request, a CallTracker of its own and two flags.
 */
package app.parcel;

/** One request to be sent once through a client. */
public final class HttpCall {
  public final HttpClient client;
  public final Request request;
  /**
   * Each call gets a fresh tracker.
   */
  public final CallTracker tracker = new CallTracker();
  /** Set under the call's lock when the call is sent. */
  public boolean executed;
  /** When false the call shares the count of running calls to its host. */
  public boolean skipsHostSharing;

  public HttpCall(HttpClient client, Request request) {
    this.client = client;
    this.request = request;
  }
}
