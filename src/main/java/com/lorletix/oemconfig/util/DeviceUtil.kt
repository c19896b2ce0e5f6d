/*
 * Holds an application-scoped event logger and constants for a channel extra, a channel number and
 * a library refresh action, but defines no helper methods.
 */
package com.lorletix.oemconfig.util

import android.app.Application
import app.parcel.lazy
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.logging.EventLogger

/** Utility class with common Android device helpers. */
@ScopedOn(Application::class)
class DeviceUtil @Inject constructor() {
  val eventLogger: EventLogger by lazy()

  companion object {
    const val EXTRA_CHANNEL_ID = "channel_id"
    const val Q4B_CHANNEL_ID = 3
    const val ACTION_LIBRARY_REFRESH = "com.lorletix.ocms.action.LIBRARY_REFRESH"
  }
}
