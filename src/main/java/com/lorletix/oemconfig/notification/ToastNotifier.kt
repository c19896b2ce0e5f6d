package com.lorletix.oemconfig.notification

import android.app.Application
import android.graphics.drawable.Icon
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.managed.ManagedMode
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.util.OemControlStore
import app.parcel.BindingKey
import app.parcel.DiResolver
import common.LazyInject
import app.parcel.Log2
import app.parcel.Preconditions2

const val TAG = "ToastNotifier"

@ScopedOn(Application::class)
class ToastNotifier @Inject constructor() {
  private val appContext = Preconditions2.getAppContext()
  private val oemControlStore: OemControlStore by LazyInject.of(BindingKey.OEM_CONTROL_STORE)
  private val eventLogger: EventLogger by BindingKey.lazyEventLogger()

  /**
   * Returns true if enterprise mode is on and either kiosk or shared mode is enabled.
   */
  private val isSharedModeEnabled: Boolean = run {
    val managedMode = DiResolver.get(BindingKey.MANAGED_MODE) as ManagedMode
    val restrictionsManager = managedMode.mRestrictionsManager
    // Without a restrictions manager the device counts as not shared, so every toast is shown.
    if (restrictionsManager == null) {
      Log2.warn(ManagedMode.TAG, "Restrictions manager is null, default Kiosk to false")
      false
    } else {
      managedMode.isEnterpriseModeEnabled &&
          (restrictionsManager.applicationRestrictions.getBoolean("KIOSK_ENABLED") ||
              restrictionsManager.applicationRestrictions.getBoolean("SHARED_MODE_ENABLED"))
    }
  }

  /**
   * Sends the Toast configured. Will omit sending a toast if configured to be omitted when in
   * supported modes or will send before doing any event logging.
   */
  fun sendToast(toast: Toast) {
    Log2.info(TAG,
        "sendToast: ${toast.name} - ${toast.showInKioskMode} - $isSharedModeEnabled")
    // In kiosk or shared mode, only toasts flagged showInKioskMode are shown; all toasts are shown
    // otherwise.
    if (!isSharedModeEnabled || toast.showInKioskMode) {
      val toastTitle = appContext.getString(toast.titleResId)
      val toastContent = appContext.getString(toast.contentResId)
      VrNotifBuilder(appContext).apply {
        mId = toast.id
        mTitle = toastTitle
        mMessage = toastContent

        // Show the notification as a toast and also keep it in the feed
        mWantsToast = true
        mWantsFeed = true

        // The icon goes either as an app icon from this package or as a system icon ID that takes
        // the system tint, never both.
        if (!toast.iconUsesSystemTint) {
          mAppIcon = Icon.createWithResource(appContext, toast.iconResId)
        } else {
          mSystemIconId = toast.iconResId
        }

        Log2.info(TAG, "Sending toast notification. Title: $toastTitle")

        send()
      }

      // The event is logged only after send() is called, and not at all when the toast is skipped.
      toast.logEvent.invoke(eventLogger)
    }
  }

  /**
   * Schedules a Toast to be displayed after reboot by updating the SharedPreferences. This
   * method appends the name of the passed in Toast to a set of String names stored in the
   * SharedPreferences.
   */
  fun scheduleToastAfterRestart(toast: Toast) {
    Log2.info(TAG, "scheduleToastAfterRestart ${toast.name}")
    val store = oemControlStore
    // A null stored set counts as empty.
    val currentQueue = store.sharedPrefs.getStringSet("oemconfig_toast_notifications",
        emptySet())
        ?: emptySet()
    store.sharedPrefs.edit()
        .putStringSet("oemconfig_toast_notifications", currentQueue + toast.name)
        .apply()
  }
}
