package com.lorletix.auth.coreutil

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.parcel.AppContextHolder
import app.parcel.CollectionUtils
import com.facebook.ultralight.Inject

/**
 * Wrapper for static [Settings] calls
 */
@TargetApi(Build.VERSION_CODES.N)
class SettingsUtils @Inject constructor() {
  /** The form the generated factory calls; the argument is not used. */
  constructor(unused: Int) : this()

  /**
   * Looked up on every access instead of being stored.
   */
  private val context: Context
    get() = AppContextHolder.get()

  fun getBootCount(): Int {
    return try {
      // Throws if the setting is missing, and that is turned into a CollectionUtils exception.
      Settings.Global.getInt(context.contentResolver, "boot_count")
    } catch (e: Settings.SettingNotFoundException) {
      throw CollectionUtils.createException("Error reading BOOT_COUNT")
    }
  }
}
