/*
 * Receives the two kiosk session broadcasts named in the base constructor and hands each to the
 * lazily bound SharedModeManager. The work runs in a coroutine launched on the injected scope, so
 * onReceive returns before the manager's work finishes.
 */
package com.lorletix.q4bservice.sm

import android.content.Context
import android.content.Intent

import app.parcel.BindingKey
import app.parcel.LazyBindings

import com.lorletix.q4b.common.sm.SharedModeSessionController.Companion.SOURCE_DEFAULT_VALUE
import com.lorletix.security.basecomponent.OculusSystemSecureBroadcastReceiver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharedModeSessionReceiver :
    OculusSystemSecureBroadcastReceiver(
        arrayOf("oculus.intent.action.KIOSK_SESSION_START", "oculus.intent.action.KIOSK_SESSION_CLEANUP")) {

  private val sharedModeManager: SharedModeManager by
      LazyBindings.of(BindingKey.Q4B_SHARED_MODE_MANAGER)
  private val scope: CoroutineScope by LazyBindings.of(BindingKey.SCOPE)

  override fun onReceive(context: Context, intent: Intent) {
    scope.launch {
      // Cleanup passes the kiosk_end_source extra, or SOURCE_DEFAULT_VALUE when the intent lacks
      // it. Any other action matches no branch, and the coroutine does nothing.
      when (intent.action) {
        "oculus.intent.action.KIOSK_SESSION_START" -> sharedModeManager.onSessionStart(context)
        "oculus.intent.action.KIOSK_SESSION_CLEANUP" ->
            sharedModeManager.onSessionCleanup(
                context, intent.getStringExtra("kiosk_end_source") ?: SOURCE_DEFAULT_VALUE)
      }
    }
  }

  companion object {
    private const val TAG = "SharedModeSessionReceiver"
  }
}
