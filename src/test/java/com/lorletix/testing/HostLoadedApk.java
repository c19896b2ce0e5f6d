/*
 * Fills an unset native library path on each read of the application info, so code that loads or
 * lists native libraries gets a path under the app's data folder.
 */
package com.lorletix.testing;

import android.app.LoadedApk;
import android.content.pm.ApplicationInfo;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device gives every installed package a native library folder; Robolectric's host leaves
 * {@code nativeLibraryDir} unset, so it is filled in as the app's own {@code lib} folder.
 */
@Implements(value = LoadedApk.class, isInAndroidSdk = false)
public class HostLoadedApk extends ShadowLoadedApk {
  @RealObject private LoadedApk realApk;

  @Implementation
  protected ApplicationInfo getApplicationInfo() {
    // Reads the field directly, because calling the real getApplicationInfo would come back to
    // this method.
    ApplicationInfo info = ReflectionHelpers.getField(realApk, "mApplicationInfo");
    // A path already present is kept, and nothing is set without a dataDir; a dataDir of /d gives
    // /d/lib.
    if (info != null && info.nativeLibraryDir == null && info.dataDir != null) {
      info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
    }
    return info;
  }
}
