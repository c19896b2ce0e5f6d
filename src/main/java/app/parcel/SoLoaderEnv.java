/*
 * Reports the app and process facts that decide how native libraries are found.
 */
package app.parcel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

/** Facts about the device and app that decide where native libraries come from. */
public final class SoLoaderEnv {
  private SoLoaderEnv() {}

  /** Libraries are loaded straight from the APK when the installer did not extract them. */
  public static boolean isDirectApkEnabled(Context context, int appType) {
    // Example: an app installed with extractNativeLibs=false has this flag cleared, so the method
    // returns true.
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) == 0;
  }

  /**
   * Reflects the running process, so a 32-bit process on a 64-bit device gets false.
   */
  public static boolean is64Bit() {
    return Process.is64Bit();
  }
}
