/*
 * When the system reports a device-owner change, re-creates the Shared Mode escrow token and then
 * registers the password-reset observer. The work runs on a background IO coroutine, so onReceive
 * returns at once. The token is set up before the observer is registered. Both collaborators are
 * injected lazily and are resolved only on first use.
 */
package com.lorletix.q4bservice.sm

import app.parcel.BindingIds
import X.BuildHelper
import X.injectLazy
import android.content.Context
import android.content.Intent
import com.lorletix.q4b.common.utils.PasswordResetUtil
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceOwnerChangedReceiver :
    OculusSystemSecureBroadcastReceiver(arrayOf("android.app.action.DEVICE_OWNER_CHANGED")) {
  private val sharedModeManager by injectLazy<SharedModeManager>(BindingIds.SHARED_MODE_MANAGER)
  private val passwordResetUtil by injectLazy<PasswordResetUtil>(BindingIds.PASSWORD_RESET_UTIL)
  override fun onReceive(context: Context, intent: Intent) {
    CoroutineScope(Dispatchers.IO).launch {
      BuildHelper.q4bDebugLog(TAG, "Device owner changed in Shared Mode.")
      sharedModeManager.establishEscrowToken()
      passwordResetUtil.registerPasswordResetObserver(context)
    }
  }
  private companion object {
    const val TAG = "DeviceOwnerChangedReceiver"
  }
}
