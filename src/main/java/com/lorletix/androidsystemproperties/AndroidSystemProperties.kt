/*
 * Resolves the android.os.SystemProperties class once, when the object initializes, for reflective
 * use.
 */
package com.lorletix.androidsystemproperties

import android.util.Log

object AndroidSystemProperties {
  const val TAG = "AndroidSystemProperties"

  @JvmField
  val systemPropertiesClass: Class<*>? =
      try {
        Class.forName("android.os.SystemProperties")
      } catch (e: ClassNotFoundException) {
        Log.e(TAG, "Unable to find class android.os.SystemProperties", e)
        // Callers must null-check this field before use.
        null
      }
}
