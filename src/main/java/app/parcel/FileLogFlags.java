/*
 * Reports whether Log2's delegate would log at DEBUG level.
 */
package app.parcel;

import android.util.Log;

/** Level check of the file-parsing logs. */
public final class FileLogFlags {
  private FileLogFlags() {}

  public static boolean isDebugEnabled() {
    return Log2.sDelegate.isLoggable(Log.DEBUG);
  }
}
