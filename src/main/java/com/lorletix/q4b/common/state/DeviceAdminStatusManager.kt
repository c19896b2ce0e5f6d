/*
 * Saves a DeviceAdminStatus as JSON under one preferences key, overwriting the previous value.
 * Failures are only logged.
 */
package com.lorletix.q4b.common.state

import app.parcel.BindingKey
import app.parcel.Injector
import app.parcel.Log2
import com.facebook.ultralight.Inject
import com.google.gson.Gson
import com.lorletix.q4b.common.constants.Constants
import horizonosx.preferences.PreferencesManager

/**
 * Manages the status for setting a device owner for a device.
 */
class DeviceAdminStatusManager @Inject constructor(){
  val gson: Gson = Gson()
  /**
   * Delegated property; Injector.inject decides how and when the PreferencesManager is resolved.
   */
  val preferencesManager: PreferencesManager by Injector.inject(BindingKey.PREFERENCES_MANAGER)

  /**
   * Gson uses the field names, so a status with reason r and null message becomes {"mReason":"r"},
   * since Gson leaves out null fields by default. A null status is stored as the text null.
   */
  fun saveStatus(status: DeviceAdminStatus?) {
    // A false result from putString only logs a warning; nothing is retried or thrown.
    if (!preferencesManager.preferences.putString(
            DEVICE_OWNER_FAILURE_INFO_KEY, gson.toJson(status))) {
      Log2.warn(
        TAG,
        "Failed to write device owner status to preferences store; " +
                "status will be incorrectly reported to back end.")
    }
  }

  companion object {
    val TAG = Constants.TAG_PREFIX + "DeviceAdminStatusManager"
    const val DEVICE_OWNER_FAILURE_INFO_KEY = "setDeviceOwnerFailureInfo"
  }
}
