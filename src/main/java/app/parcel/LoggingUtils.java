/*
 * Reads Log2's current minimum on each call, so a later Log2.init changes the answers; with the
 * INFO minimum of user builds, isDebugLoggable is false.
 */
package app.parcel;

import android.util.Log;

/** Level checks before building a log message. */
public final class LoggingUtils {
  private LoggingUtils() {}

  public static boolean isDebugLoggable() {
    return Log2.sDelegate.isLoggable(Log.DEBUG);
  }

  public static boolean isErrorLoggable() {
    return Log2.sDelegate.isLoggable(Log.ERROR);
  }
}
