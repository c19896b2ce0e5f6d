/*
 * Runs each submitted task on the main thread by posting it to a new Handler bound to the main
 * looper. Tasks are queued even when submitted from the main thread, so they never run inline.
 */
package app.parcel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs query callbacks on the main thread. */
public final class CallbackExecutor implements Executor {
  public static final CallbackExecutor INSTANCE = new CallbackExecutor();

  private CallbackExecutor() {}

  @Override
  public void execute(Runnable command) {
    new Handler(Looper.getMainLooper()).post(command);
  }
}
