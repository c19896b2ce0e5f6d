/*
 * Turns the app store on or off from a managed boolean, and acts only when the requested value
 * differs from the one kept in OemControlStore. When disabling, it first points the default shell
 * application preference at the library route, unless a non-blank value is already set. If that
 * write fails, it gives up and returns the default result. The store update, post-restart toast,
 * link config update and success event are passed to TaskResult as a block, together with a flag
 * derived from the old and new values.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.LazyBindings
import app.parcel.LazySystemBindings
import app.parcel.Log2
import app.parcel.Provider
import app.parcel.StringMatcher
import com.facebook.ultralight.Inject
import com.lorletix.common.vrshell.SystemUXRoute
import com.lorletix.oemconfig.link.LinkConfig
import com.lorletix.oemconfig.link.LinkConfigUpdater
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.notification.Toast
import com.lorletix.oemconfig.notification.ToastNotifier
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.os.PreferencesManager

class EnableAppStoreTask @Inject constructor() : OemControlTask {
  /**
   * Serves as both the bundle key and the OemControlStore preference key, so the stored previous
   * value and the incoming setting share one name.
   */
  override val key: String by lazy(LazyThreadSafetyMode.NONE) {
    "APP_STORE_ENABLED"
  }

  private val eventLoggerDelegate =
    BindingKey.eventLogger<EventLogger>()

  private val preferencesManagerDelegate =
    LazySystemBindings.of<PreferencesManager>(BindingKey.PREFERENCES_MANAGER)

  private val linkConfigUpdaterDelegate =
    LazyBindings.of<LinkConfigUpdater>(BindingKey.LINK_CONFIG_UPDATER)

  private val oemControlStoreDelegate =
    LazyBindings.of<OemControlStore>(BindingKey.OEM_CONTROL_STORE)

  private val toastNotifierDelegate =
    LazyBindings.of<ToastNotifier>(BindingKey.TOAST_NOTIFIER)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    TAG.let {
      Log2.debug(it, "EnableAppStoreTask::process($bundle)")
    }

    val appStoreEnabled = bundle.getBoolean(key, DEFAULT_APP_STORE_ENABLED)
    // Can be null when nothing is stored yet. Null never equals the requested value, so a first
    // run always takes the change branch.
    val oldAppStoreEnabled = Provider.getOemControlStore(oemControlStoreDelegate).getBooleanPreference(key)
    TAG.let {
      Log2.debug(it, "appStoreEnabled: $appStoreEnabled - prevAppStoreEnabled: $oldAppStoreEnabled")
    }

    return if (appStoreEnabled != oldAppStoreEnabled) {
      EventLogger.logEvent(
          Provider.getEventLogger(eventLoggerDelegate),
          EventType.APP_STORE_ENABLED_STARTED)

      if (!appStoreEnabled) {
        // An existing value must not be overridden, so check whether a default shell
        // application was already set
        val defaultShellApplication =
            Provider.get(preferencesManagerDelegate).getString(DEFAULT_SHELL_APPLICATION_PREF_KEY)

        TAG.let {
          Log2.debug(it, "DEFAULT_SHELL_APPLICATION: $defaultShellApplication")
        }

        // Only a non-null, non-blank second element counts as an existing choice. Null or blank
        // falls through to setting the library route.
        if (defaultShellApplication.second != null && !StringMatcher.isBlank(defaultShellApplication.second)) {
          TAG.let {
            Log2.debug(it, "Do not override already set default app: ${defaultShellApplication.second}")
          }
        } else {
          // If we disable the appstore, the default shell application must be set to library
          val isSet = Provider.get(preferencesManagerDelegate).set(
              DEFAULT_SHELL_APPLICATION_PREF_KEY,
              SystemUXRoute.LIBRARY.mPath)
          if (!isSet) {
            EventLogger.logEvent(
                Provider.getEventLogger(eventLoggerDelegate),
                EventType.APP_STORE_ENABLED_ERROR,
                IllegalArgumentException("Failed to set default app"))
            // Returning here skips the OemControlStore write, so the stored value stays old and
            // the next run sees a difference again.
            return TaskResult.DEFAULT_RESULT
          }
        }
      }

      // The flag is true unless nothing was stored and the new value is true. Old null with new
      // true gives false, old null with new false gives true, and any stored old value gives true.
      TaskResult(oldAppStoreEnabled != null || !appStoreEnabled) {
        Provider.getOemControlStore(oemControlStoreDelegate).putBooleanPreference(key, appStoreEnabled).apply()

        Provider.get(toastNotifierDelegate).scheduleToastAfterRestart(
            if (appStoreEnabled) {
              Toast.APP_STORE_ENABLED
            } else {
              Toast.APP_STORE_DISABLED
            })

        Provider.get(linkConfigUpdaterDelegate).updateLinkConfig(
            LinkConfig.IS_APP_STORE_ENABLED, appStoreEnabled)

        EventLogger.logEvent(
            Provider.getEventLogger(eventLoggerDelegate),
            EventType.APP_STORE_ENABLED_SUCCESS)
      }
    } else {
      Log2.debug(TAG, "No change in app store enabled state")
      TaskResult.DEFAULT_RESULT
    }
  }

  companion object {
    private const val TAG = "EnableAppStoreTask"

    const val DEFAULT_SHELL_APPLICATION_PREF_KEY = "default_shell_application"

    const val DEFAULT_APP_STORE_ENABLED = true
  }
}
