/*
 * Looks up android.os.SystemProperties by reflection once, when this class initializes, and keeps
 * the Class in SYSTEM_PROPS_CLASS.
 */
package com.lorletix.deviceconfigclient.shared;

import app.parcel.Log2;

import com.facebook.infer.annotation.Nullsafe;

/** Allows access to {@link android.os.SystemProperties}. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class SystemProperties {

  public static final String TAG = "SystemProperties";

  /**
   * Stays null if the lookup fails; the failure is logged and not rethrown.
   */
  public static Class<?> SYSTEM_PROPS_CLASS = null;

  static {
    try {
      SYSTEM_PROPS_CLASS = Class.forName("android.os.SystemProperties");
    } catch (final ClassNotFoundException ex) {
      Log2.reportError(TAG, ex, "Could not access SystemProperties");
    }
  }
}
