package com.lorletix.oemconfig.util

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Context
import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.lazy
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.os.PreferencesManager
import com.lorletix.q4b.common.os.AndroidWrapper

/** Simple wrapper for working with Android device provisioning state. */
@ScopedOn(Application::class)
class ProvisioningUtil @Inject constructor() {
  private val preferencesManager: PreferencesManager by BindingKey.OS_PREFERENCES_MANAGER.lazy()

  /** Returns true if the provisioning state is 2 or auto provisioning is enabled. */
  fun shouldAutoProvision(): Boolean {
    val manager =
        AppContextHolder.get().getSystemService(Context.DEVICE_POLICY_SERVICE)
            as DevicePolicyManager
    // A provisioning state of 2 alone is enough to auto provision, whatever the preference says.
    val provisionState = AndroidWrapper.getUserProvisioningState(manager)
    // The preference read returns a pair; only a second value of exactly true counts, so an unset
    // key means no auto provisioning.
    return provisionState == 2 ||
        preferencesManager
            .getBoolean(PREF_KEY_AUTO_PROVISIONING)
            .second == true
  }

  /** Restrictions apply at once, without waiting for setup or rebooting, on auto provisioning. */
  fun isImmediateProvisioning(): Boolean = shouldAutoProvision()

  companion object {
    const val PREF_KEY_AUTO_PROVISIONING = "managed_device_auto_provisioning"
  }
}
