/*
 * Asks the shared Log2 delegate, on every call, whether output at DEBUG level is loggable.
 */
package parcel;

import app.parcel.Log2;

/** Whether debug logging is on. */
public final class Log {
  private Log() {}

  public static boolean isEnabled() {
    return Log2.sDelegate.isLoggable(android.util.Log.DEBUG);
  }
}
