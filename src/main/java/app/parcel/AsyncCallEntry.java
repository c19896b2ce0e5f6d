/*
 * Runs one HTTP call on a dispatcher thread, reports the response or failure to the callback, and
 * then tells the dispatcher it has finished.
 */
package app.parcel;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/** A call waiting for or running on its dispatcher; reports to the callback when done. */
public final class AsyncCallEntry implements Runnable {
  public final HttpCall call;
  /** Running calls to the call's host, shared by the entries of that host. */
  public AtomicInteger hostCallCount = new AtomicInteger();
  private final ResponseCallbackAdapter callback;

  public AsyncCallEntry(ResponseCallbackAdapter callback, HttpCall call) {
    this.callback = callback;
    this.call = call;
  }

  @Override
  public void run() {
    try {
      Response response;
      try {
        response = call.client.execute(call.request);
      } catch (IOException | RuntimeException e) {
        // RuntimeExceptions are wrapped, so the callback only ever receives an IOException; the
        // return skips onResponse.
        callback.onFailure(e instanceof IOException ? e : new IOException(e));
        return;
      }
      callback.onResponse(response);
    } finally {
      // This is in finally so that a failed or throwing call still releases its running slot.
      call.client.dispatcher.finished(this);
    }
  }
}
