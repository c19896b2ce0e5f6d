/*
 * The same ERROR check as LogFlags.isLoggingEnabled, read from Log2's shared delegate.
 */
package app.parcel;

import android.util.Log;

/** Level check before an error log. */
public final class LogSettings {
  private LogSettings() {}

  public static boolean isLoggingEnabled() {
    return Log2.sDelegate.isLoggable(Log.ERROR);
  }
}
