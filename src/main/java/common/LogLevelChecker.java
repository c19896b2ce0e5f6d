/*
 * Asks Log2's current delegate whether messages at Log.ERROR level would be logged.
 */
package common;

import android.util.Log;

import app.parcel.Log2;

/** Whether error logging is on. */
public final class LogLevelChecker {
  private LogLevelChecker() {}

  public static boolean isLoggable() {
    return Log2.sDelegate.isLoggable(Log.ERROR);
  }
}
