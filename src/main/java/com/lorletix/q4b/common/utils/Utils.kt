/*
 * Offers application-scoped helpers on the app context. One enables a manifest component through
 * the PackageManager, with enableComponent as an alias. Another creates a notification channel at
 * default importance.
 */
package com.lorletix.q4b.common.utils

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import app.parcel.Log2
import app.parcel.Preconditions2

@ScopedOn(Application::class)
class Utils @Inject constructor() {
  val appContext: Context = Preconditions2.appContext()

  fun setEnabled(c: Class<*>) {
    val componentName = ComponentName(appContext, c)
    val packageManager = appContext.packageManager ?: run {
      Log2.w(TAG, "Package manager is null")
      return
    }
    // DONT_KILL_APP keeps the app process alive while the component state changes, and the setting
    // persists across restarts.
    packageManager.setComponentEnabledSetting(
        componentName,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP)
  }

  fun enableComponent(c: Class<*>) = setEnabled(c)

  /** Creates (or keeps) the app's notification channel [id] named [name]. */
  fun createNotificationChannel(id: String, name: String) {
    // If the NotificationManager service is unavailable, the call does nothing and logs nothing.
    appContext.getSystemService(NotificationManager::class.java)
        ?.createNotificationChannel(
            NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT))
  }

  companion object {
    val TAG = "${Constants.TAG_PREFIX}Utils"
  }
}
