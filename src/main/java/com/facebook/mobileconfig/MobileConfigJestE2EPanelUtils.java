/*
 * Loads the native library in its static initializer, so the library is present before either
 * native schema-upgrade status query is called.
 */
package com.facebook.mobileconfig;

import app.parcel.NativeLibLoader;

import com.facebook.jni.annotations.DoNotStripAny;

@DoNotStripAny
public class MobileConfigJestE2EPanelUtils {

  static {
    NativeLibLoader.loadLibrary("mobileconfig-jni");
  }

  public static native boolean getHasCompletedSchemaUpgrade();

  public static native boolean getHasEncounteredSchemaUpgradeFailure();
}
