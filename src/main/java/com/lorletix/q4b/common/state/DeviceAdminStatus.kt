/*
 * Value object pairing a reason with an optional message about device-owner setup. The companion's
 * strings are the shared texts callers use as reasons or messages. equals, hashCode and toString
 * all depend only on the two mutable fields. Changing them after the object is placed in a hash
 * set or map breaks lookups.
 */
package com.lorletix.q4b.common.state

import com.lorletix.q4b.common.constants.Constants
import kotlin.jvm.JvmField

/** Contains the status for setting a device owner for a device */
class DeviceAdminStatus() {
  /**
   * The no-argument constructor leaves both fields null; this one sets them directly.
   */
  constructor(reason: String, message: String?) : this() {
    mReason = reason
    mMessage = message
  }

  companion object {
    private val TAG = Constants.TAG_PREFIX + "DeviceAdminStatus"
    const val MSG_NO_STATUS: String = "No status set yet."
    const val MSG_SUCCESS_FMT: String = "Device owner is setup successfully."
    const val MSG_ERR_FMT_INSTALL_FAILED: String = "Failed to install device owner app"
    const val MSG_ERR_FAILED_TO_INSTALL_REQUIRED_APPS: String = "Failed to install required apps."
    const val MSG_ERR_FETCHING_ENROLLMENT_CONFIG: String = "Failed to fetch enrollment config"
    const val MSG_ERR_UNKNOWN: String = "Unknown error"
    const val MSG_ERR_MISSING_CHECKSUM: String =
        "Unable to set device owner; specified checksum was missing"
    const val MSG_ERR_MISSING_DOWNLOAD_LOCATION: String =
        "Unable to set device owner; specified location was missing"
    const val MSG_ERR_MISSING_COMPONENT: String =
        "Unable to set device owner; specified component was missing"
    const val MSG_ERR_FAILED_TO_DPM_SET_DEVICE_OWNER: String =
        "Failed to set MDM as device owner via DevicePolicyManager tool."
    const val MSG_ERR_FAILED_TO_GET_STATUS_FROM_PREFS_STORE: String =
        "Failed to read device owner status to Preferences Store."
  }

  /** The status reason */
  @JvmField var mReason: String? = null
  /** Optional details on the status, like error messages */
  @JvmField var mMessage: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same runtime class, so a subclass instance never equals a
    // DeviceAdminStatus.
    if (javaClass != other?.javaClass) return false

    other as DeviceAdminStatus

    // Kotlin == on nullable strings is null-safe, so two statuses with both fields null are equal.
    return mReason == other.mReason && mMessage == other.mMessage
  }

  override fun hashCode(): Int {
    // Matches equals: a null field counts as 0. For example, reason "a" (hash 97) with a null
    // message gives 97 * 31 + 0 = 3007.
    return (mReason?.hashCode() ?: 0) * 31 + (mMessage?.hashCode() ?: 0)
  }

  override fun toString(): String {
    // Null fields print as the text null inside quotes, for example
    // DeviceAdminStatus{mReason='null', mMessage='null'}.
    return "DeviceAdminStatus{" + "mReason='" + mReason + '\'' + ", mMessage='" + mMessage + '\'' + '}'
  }
}
