/*
 * Answers level checks from Log2's shared delegate. isLoggingEnabled asks about ERROR, so it is
 * false only if minimumLevel is raised above ERROR.
 */
package app.parcel;

import android.util.Log;

/** Level checks before building a log message. */
public final class LogFlags {
  private LogFlags() {}

  public static boolean isLoggingEnabled() {
    return Log2.sDelegate.isLoggable(Log.ERROR);
  }

  public static boolean isVerbose() {
    return Log2.sDelegate.isLoggable(Log.VERBOSE);
  }
}
