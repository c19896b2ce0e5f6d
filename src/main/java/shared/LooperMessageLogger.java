/*
 * Checks isLoggable for every message, so the task's text is built only when verbose output is
 * enabled for the tag.
 */
package shared;

import android.util.Log;

import javax.annotation.Nullable;

/** Logs each dispatched message when verbose logging is on for its tag. */
public final class LooperMessageLogger implements LooperListener {
  private static final String TAG = "LooperMessageLogger";

  @Nullable public static LooperMessageLogger instance;

  @Override
  public void onMessageDispatched(LooperTask task) {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, task.toString());
    }
  }
}
