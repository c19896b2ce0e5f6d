/*
 * Holds two string constants: a log tag and a permission-denied marker value.
 */
package com.lorletix.common.serial;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class BuildSerialUtil {
  public static final String TAG = "BuildSerialUtil";
  public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
}
