/*
 * Drives session setup for an activity that also implements SessionActivity. setup() shows
 * loading, registers a network callback and runs required-apps processing on an injected scope.
 * Both outcomes unregister that callback. On error it logs and shows the error view. On success it
 * asks the activity to remove any passcode, then either starts the inactivity timeout service and
 * finishes, or asks for a new password.
 */
package com.lorletix.oemconfig.sm

import android.app.Activity
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.q4b.common.requiredapps.RequiredAppsProcessor
import com.lorletix.q4b.common.utils.network.NetworkReconnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionSetupController<T>(
    val activity: T,
) where
T : Activity,
T : SessionActivity {
  companion object {
    // Version code used for stubs
    const val STUB_VERSIONCODE = 10000L
  }

  private val eventLogger: EventLogger by lazy { injected<EventLogger>() }
  private val networkReconnector: NetworkReconnector by lazy { injected<NetworkReconnector>() }
  private val oemControlStore: OemControlStore by lazy { injected<OemControlStore>() }
  private val scope: CoroutineScope by lazy { injected<CoroutineScope>() }
  private val sharedModeManager: SharedModeManager by lazy { injected<SharedModeManager>() }

  fun setup() {
    activity.showLoading()
    networkReconnector.registerNetworkCallback()
    // Retry calls setup() again, which registers the network callback once more; each processing
    // outcome unregisters it.
    scope.launch {
      val processor =
          RequiredAppsProcessor(
              activity, RequiredAppsProcessor.RequestSource.SESSION_SETUP, ::requiredAppsProcessingSuccess, ::requiredAppsProcessingError)
      processor.process()
    }
  }

  // After any passcode removal, either start the inactivity timeout service or ask for a new passcode
  private fun maybeLaunchPasswordSetup() {
    // The lambda runs right away when no passcode is set, or after the removal screen confirms
    // removal; it does not run when removal is not confirmed.
    activity.maybeShowPasswordRemoval {
      if (sharedModeManager.isSessionTimeoutEnabled()) {
        eventLogger.logEvent(EventType.SHARED_MODE_SESSION_SETUP_SESSION_TIMEOUT_ENABLED)
        sharedModeManager.launchInactivityTimeoutService(activity)
        activity.finish()
      } else {
        activity.showPasswordSetup()
      }
    }
  }

  private fun requiredAppsProcessingSuccess() {
    networkReconnector.unregisterNetworkCallback()
    maybeLaunchPasswordSetup()
  }

  private fun requiredAppsProcessingError() {
    networkReconnector.unregisterNetworkCallback()
    eventLogger.logEvent(EventType.SHARED_MODE_SESSION_SETUP_ERROR)
    activity.showError()
  }
}
