/*
 * Turns install states published on actions into toasts of two kinds. A collector launched in init
 * reads actions on this manager's own default-dispatcher scope and handles one state at a time.
 * showToast picks the title and message, suspends until isImmersive is false, then sends a toast
 * through VrNotifBuilder. isImmersive is shared eagerly and starts as false, and both kinds of
 * toast use the same NOTIFICATION_ID.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.app.Application
import android.content.Context
import app.parcel.AppContextHolder
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.notification.VrNotifBuilder
import com.lorletix.q4bservice.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Turns the download states of the virtual environment into toasts: one when the download starts
 * and one when it fails, each shown once no immersive app is in front.
 */
@ScopedOn(Application::class)
class VirtualEnvironmentNotificationManager @Inject constructor() {
  private val appContext: Context = AppContextHolder.get()
  /**
   * SupervisorJob keeps the immersive sharing and the collector independent, so a failure in one
   * does not cancel the other; nothing in this class cancels the scope.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /** The download states, as the notification service sees them. */
  val actions = MutableSharedFlow<Any?>(replay = 1)

  /** Whether an app other than the shell is in front, as last reported. */
  val isImmersive: StateFlow<Boolean> =
      VirtualEnvironmentNotificationManagerIsImmersiveMap(
              this, callbackFlow(VirtualEnvironmentNotificationManagerIsImmersiveBuilder()))
          .stateIn(scope, SharingStarted.Eagerly, false)

  /**
   * Read and written only inside the single collector coroutine, so the download toast shows at
   * most once per manager instance.
   */
  private var downloadToastShown = false

  init {
    // With replay = 1, a late collector still receives the latest state. collect handles states in
    // order, so a toast that is waiting for the immersive app to leave holds back every later
    // state.
    scope.launch { actions.collect { showToast(it) } }
  }

  private suspend fun showToast(state: Any?) {
    val (title, message) =
        when (state) {
          is InstallationState.Installing -> {
            // Only the first Installing state shows a toast; later progress updates return early.
            if (downloadToastShown) return
            downloadToastShown = true
            R.string.ve_download_toast_title to R.string.ve_download_toast_message
          }
          // Error has no once-only flag, so every Error state that arrives shows a toast.
          InstallationState.Error ->
              R.string.ve_download_error_toast_title to R.string.ve_download_error_toast_message
          else -> return
        }
    // Returns at once if the current value is already false; otherwise it suspends until a false
    // value arrives.
    isImmersive.first { !it }
    VrNotifBuilder(appContext).apply {
      mId = NOTIFICATION_ID
      mTitle = appContext.getString(title)
      mMessage = appContext.getString(message)
      mWantsToast = true
      send()
    }
  }

  companion object {
    private const val NOTIFICATION_ID = 20240223
  }
}
