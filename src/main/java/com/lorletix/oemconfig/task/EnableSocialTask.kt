/*
 * Switches social features from a managed boolean, and acts only when the requested value differs
 * from the one kept in OemControlStore. On a change it writes two derived entries into the
 * caller's bundle. It then passes TaskResult a flag and a block that stores the value, updates
 * link config, schedules a post-restart toast and logs success.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.LazyBindings
import app.parcel.Log2
import app.parcel.Provider
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.link.LinkConfig
import com.lorletix.oemconfig.link.LinkConfigUpdater
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.notification.Toast
import com.lorletix.oemconfig.notification.ToastNotifier
import com.lorletix.oemconfig.util.OemControlStore

class EnableSocialTask @Inject constructor() : OemControlTask {
  override val key: String by lazy(LazyThreadSafetyMode.NONE) {
    "SOCIAL_ENABLED"
  }

  private val eventLoggerDelegate =
    BindingKey.eventLogger<EventLogger>()

  private val linkConfigUpdaterDelegate =
    LazyBindings.of<LinkConfigUpdater>(BindingKey.LINK_CONFIG_UPDATER)

  private val oemControlStoreDelegate =
    LazyBindings.of<OemControlStore>(BindingKey.OEM_CONTROL_STORE)

  private val toastNotifierDelegate =
    LazyBindings.of<ToastNotifier>(BindingKey.TOAST_NOTIFIER)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    TAG.let {
      Log2.debug(it, "EnableSocialTask::process($bundle)")
    }

    // A default of true plus a null stored value means a first run with no setting still counts as
    // a change.
    val socialEnabled = bundle.getBoolean(key, DEFAULT_SOCIAL_ENABLED)
    val oldSocialEnabled = Provider.getOemControlStore(oemControlStoreDelegate).getBooleanPreference(key)
    if (socialEnabled == oldSocialEnabled) {
      Log2.info(TAG, "No change in social enabled state")
      return TaskResult.DEFAULT_RESULT
    }
    EventLogger.logEvent(
        Provider.getEventLogger(eventLoggerDelegate),
        EventType.SOCIAL_ENABLED_STARTED)

    // These entries modify the bundle passed in, so anything that reads it after this call sees
    // them.
    bundle.putBoolean("HORIZON_WORLDS_ENABLED", socialEnabled)
    // The array always holds exactly one element: an empty string when enabling and the package
    // name when disabling.
    bundle.putStringArray(
        "PREINSTALLATION_APPS_BLOCKLIST",
        arrayOf(if (socialEnabled) "" else "com.facebook.horizon"))

    // Same rule as the app store task: false only when nothing was stored and the new value is
    // true, otherwise true.
    return TaskResult(oldSocialEnabled != null || !socialEnabled) {
      Provider.getOemControlStore(oemControlStoreDelegate).putBooleanPreference(key, socialEnabled).apply()

      Provider.get(linkConfigUpdaterDelegate).updateLinkConfig(
          LinkConfig.IS_SOCIAL_ENABLED, socialEnabled)

      Provider.get(toastNotifierDelegate).scheduleToastAfterRestart(
          if (socialEnabled) {
            Toast.SOCIAL_FEATURES_ENABLED
          } else {
            Toast.SOCIAL_FEATURES_DISABLED
          })

      EventLogger.logEvent(
          Provider.getEventLogger(eventLoggerDelegate),
          EventType.SOCIAL_ENABLED_SUCCESS)
    }
  }

  companion object {
    private const val TAG = "EnableSocialTask"

    const val DEFAULT_SOCIAL_ENABLED = true
  }
}
