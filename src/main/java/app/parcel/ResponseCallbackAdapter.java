/*
 * Binds a listener to the request it belongs to, so the call layer can report a failure or a
 * response without knowing either.
 */
package app.parcel;

import android.util.Log;

import java.io.IOException;

/** Passes the outcome of a call to the listener of the request that made it. */
public final class ResponseCallbackAdapter {
  private final ResponseListener listener;
  private final WrappedHttpRequest request;

  public ResponseCallbackAdapter(ResponseListener listener, WrappedHttpRequest request) {
    this.listener = listener;
    this.request = request;
  }

  void onFailure(Exception e) {
    listener.onFailure(request, e);
  }

  /** The listener reads the body; it is closed afterwards. */
  void onResponse(Response response) {
    try {
      // An IOException from the listener is logged and not rethrown; other exceptions propagate,
      // but finally still closes the response.
      listener.onResponse(request, new ResponseWrapper(response));
    } catch (IOException e) {
      Log.w("ResponseCallbackAdapter", "Listener failed on " + request.call.request.url, e);
    } finally {
      response.close();
    }
  }
}
