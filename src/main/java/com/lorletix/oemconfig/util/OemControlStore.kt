/*
 * Reads and writes booleans and integers in a private shared preferences file, which is opened
 * once when the application-scoped instance is built.
 */
package com.lorletix.oemconfig.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.parcel.AppContextHolder
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject

/** Utility class to read OEM control store values */
@ScopedOn(Application::class)
@SuppressLint("SharedPreferencesUse")
class OemControlStore @Inject constructor() {
  val sharedPrefs =
      AppContextHolder.get().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

  /**
   * Returns null when the key is absent, so callers can tell an unset flag from a stored false.
   * The false default can never apply here.
   */
  fun getBooleanPreference(key: String): Boolean? {
    if (key in sharedPrefs) {
      return sharedPrefs.getBoolean(key, false)
    }
    return null
  }

  /**
   * The returned editor has not been applied. The caller must call apply or commit for the value
   * to be stored.
   */
  fun putBooleanPreference(key: String, value: Boolean): SharedPreferences.Editor =
      sharedPrefs.edit().putBoolean(key, value)

  fun get(key: String, default: Int): Int = sharedPrefs.getInt(key, default)

  fun get(key: String, default: Boolean): Boolean = sharedPrefs.getBoolean(key, default)

  companion object {
    const val PREF_NAME = "oemconfig_controls_store"
    const val STARTUP_TOASTS_KEY = "oemconfig_toast_notifications"
  }
}
