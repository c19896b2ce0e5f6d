/*
 * Turns the boot receiver component on or off through the package manager and records each attempt
 * in the event log. One instance is shared per application scope.
 */
package com.lorletix.oemconfig.util

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.parcel.Log2
import app.parcel.lazy
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.boot.BootReceiver
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType

@ScopedOn(Application::class)
class AuthorizationUtil @Inject constructor() {

  val eventLogger: EventLogger by lazy()

  fun setBootReceiverState(context: Context, newState: Int) {
    // The update event is logged before the change is tried, so a failed change produces both this
    // event and the error event below.
    eventLogger.event(EventType.BOOT_RECEIVER_STATE_UPDATE, metadata = mapOf("state" to newState))
    try {
      val componentName = ComponentName(context, BootReceiver::class.java)
      // DONT_KILL_APP keeps the app's process running while the component state changes.
      context.packageManager.setComponentEnabledSetting(
          componentName, newState, PackageManager.DONT_KILL_APP)
    } catch (e: IllegalArgumentException) {
      Log2.e(TAG, "Boot receiver not found")
      eventLogger.event(EventType.BOOT_RECEIVER_STATE_UPDATE_ERROR, failure = e)
    }
  }

  companion object {
    const val TAG = "AuthorizationUtil"
  }
}
