/*
 * Shows a loading screen while required apps are processed after a system update, with a retry
 * button that reruns the processing. A network callback is registered in onCreate and unregistered
 * in finishActivity, and the Wi-Fi picker is offered on resume while offline. finishActivity also
 * records the current build version, which is what stops RequiredAppsBootReceiver from reopening
 * this screen.
 */
package com.lorletix.q4bservice.requiredapps

import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.InjectionFactory
import app.parcel.LazyInjectionFactory
import app.parcel.Log2
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.requiredapps.RequiredAppsProcessor
import com.lorletix.q4b.common.utils.network.NetworkReconnector
import com.lorletix.q4bservice.baseui.ProvisioningLoadingActivity

class RequiredAppsUpdateActivity : ProvisioningLoadingActivity() {

  companion object {
    private val TAG = "${Constants.TAG_PREFIX}${RequiredAppsUpdateActivity::class.simpleName}"
  }

  /**
   * The provider is resolved lazily, and the getter below asks it again on each access.
   */
  private val networkReconnectorProvider = LazyInjectionFactory.get<NetworkReconnector>(BindingKey.NETWORK_RECONNECTOR)
  private val networkReconnector: NetworkReconnector
    get() = networkReconnectorProvider.get()

  private val requiredAppsUtilsProvider = InjectionFactory.get<RequiredAppsUtils>(BindingKey.REQUIRED_APPS_UTILS)
  private val requiredAppsUtils: RequiredAppsUtils
    get() = requiredAppsUtilsProvider.get()

  private val deviceConfigClient: DeviceConfigClient = DeviceConfigHolder.get(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The callback is registered before the first run so the network is watched during processing,
    // and finishActivity undoes it.
    networkReconnector.registerNetworkCallback()
    setRetryOnClickListener { processUpdates() }

    processUpdates()
  }

  override fun finishActivity() {
    networkReconnector.unregisterNetworkCallback()
    requiredAppsUtils.setLastSystemVersionWithCriticalAppUpdates()
    finish()
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so the offline check repeats each time the screen returns to the
    // foreground.
    networkReconnector.launchWifiPickerIfOffline()
  }

  /** **processUpdates invokes the required apps process from a foreground activity.**
   *
   * The provisioning loading screen stays visible while required apps are processed; on success
   * the activity finishes, on failure an error is shown to the user.
   */
  private fun processUpdates() {
    showLoading()
    // A new processor is built on each call, so a retry starts a fresh one.
    val requiredAppsProcessor = RequiredAppsProcessor(
        activity = this,
        requestSource = RequiredAppsProcessor.RequestSource.POST_OTA,
        successCallback = { handleProcessingSuccess() },
        failureCallback = { handleProcessingError() }
    )
    requiredAppsProcessor.process()
  }

  /** Invoked when required apps processing succeeds. **/
  private fun handleProcessingSuccess() {
    stopLoading()
    finishActivity()
  }

  /** Invoked when required apps processing fails. **/
  private fun handleProcessingError() {
    stopLoading()
    showError("Failed to install required apps.")
    // When the flag is not true, the error and retry button stay up and no version is stored. When
    // it is true, the activity finishes and stores the version despite the failure, so the screen
    // will not return for this build.
    if (!deviceConfigClient.getBoolean("oculus_q4b_sessionless:should_dismiss_post_ota_dialog_on_error")) {
      Log2.d(TAG, "Not dismissing post ota update activity on error")
      return
    }
    finishActivity()
  }
}
