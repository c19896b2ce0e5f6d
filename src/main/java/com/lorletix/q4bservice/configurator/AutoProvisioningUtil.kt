/*
 * Application-scoped holder of two facts about enrollment. The auto-provisioning check reads the
 * OS preference afresh on every call; getBoolean returns a pair, and only a second part equal to
 * true counts as enabled, so null or false means off. The install state lives only in memory in
 * this object: it starts null until setMdmInstallState first runs and is not saved anywhere.
 */
package com.lorletix.q4bservice.configurator

import android.app.Application
import app.parcel.BindingKey
import app.parcel.Log2
import app.parcel.lazy
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.os.PreferencesManager

/** Tells whether enrollment runs unattended and keeps the MDM install step it has reached. */
@ScopedOn(Application::class)
class AutoProvisioningUtil @Inject constructor() {
  /**
   * Resolved lazily from PREFERENCES_MANAGER on first use.
   */
  private val preferencesManager: PreferencesManager by BindingKey.PREFERENCES_MANAGER.lazy()

  enum class MdmInstallState {
    ENROLLMENT_CONFIG_FETCH_SUCCESS,
    ENROLLMENT_CONFIG_FETCH_ERROR,
    REQUIRED_APPS_RETRYING,
    REQUIRED_APPS_ERROR,
    PROVISIONING_STARTED,
    PROVISIONING_ERROR,
    PROVISIONING_DONE,
    FINALIZATION_COMPLETED,
  }

  /**
   * Volatile so a state set on one thread is seen by readers on other threads; outside code can
   * change it only through setMdmInstallState, which logs each change.
   */
  @Volatile
  var mdmInstallState: MdmInstallState? = null
    private set

  /** True when the OS preference asks for unattended provisioning. */
  fun isAutoProvisioningEnabled(): Boolean =
      preferencesManager.getBoolean(PREF_KEY_AUTO_PROVISIONING).second == true

  fun setMdmInstallState(state: MdmInstallState) {
    Log2.i(TAG, "MDM install state: $state")
    mdmInstallState = state
  }

  companion object {
    const val TAG = "AutoProvisioningUtil"
    const val PREF_KEY_AUTO_PROVISIONING = "managed_device_auto_provisioning"
  }
}
