/*
 * Writes loader messages to logcat.
 */
package app.parcel;

import android.util.Log;

/** Log of native library loading. */
public final class SoLoaderLog {
  private static final String TAG = "SoLoader";

  private SoLoaderLog() {}

  /**
   * Uses the caller's tag; debug always uses "SoLoader".
   */
  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void debug(String msg) {
    Log.d(TAG, msg);
  }
}
