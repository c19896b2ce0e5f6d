/*
 * Enables or disables adding users by mapping a managed boolean onto the DISALLOW_ADD_USER user
 * restriction. Whether anything changed is decided from the restriction held by UserManager, not
 * from OemControlStore, which is written only after the restriction is set. Any exception inside
 * process2 is caught, logged and reported as an error event, and every path returns
 * TaskResult.DEFAULT_RESULT.
 */
package com.lorletix.oemconfig.task

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.UserManager
import app.parcel.BindingKey
import app.parcel.LazyBindings
import app.parcel.Log2
import app.parcel.LogSettings
import app.parcel.Provider
import com.facebook.ultralight.Inject
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.notification.Toast
import com.lorletix.oemconfig.notification.ToastNotifier
import com.lorletix.oemconfig.util.OemControlStore

class EnableMultiUserTask @Inject constructor() : OemControlTask {
  override val key: String by lazy(LazyThreadSafetyMode.NONE) {
    "MULTI_USER_ENABLED"
  }

  private val eventLoggerDelegate =
    BindingKey.eventLogger<EventLogger>()

  private val oemControlStoreDelegate =
    LazyBindings.of<OemControlStore>(BindingKey.OEM_CONTROL_STORE)

  private val toastNotifierDelegate =
    LazyBindings.of<ToastNotifier>(BindingKey.TOAST_NOTIFIER)

  @SuppressLint("CatchGeneralException", "NewApi")
  override fun process2(context: Context, bundle: Bundle): TaskResult {
    TAG.let {
      Log2.debug(it, "EnableMultiUserTask::process($bundle)")
    }

    return try {
      val multiUserEnabled = bundle.getBoolean(key, DEFAULT_MULTI_USER_ENABLED)

      // The cast throws if the service is not a UserManager, and that exception lands in the catch
      // block below.
      val userManager = context.getSystemService(Context.USER_SERVICE).let {
        it as UserManager
      }

      // Check if multi-user is already enabled or disabled
      if (userManager.hasUserRestriction(UserManager.DISALLOW_ADD_USER) == !multiUserEnabled) {
        Log2.debug(TAG, "No change in multi-user enabled state")
        TaskResult.DEFAULT_RESULT
      } else {
        EventLogger.logEvent(
            Provider.getEventLogger(eventLoggerDelegate),
            EventType.MULTI_USER_ENABLED_STARTED)

        TAG.let {
          Log2.debug(it, "userManager.setUserRestriction(DISALLOW_ADD_USER, ${!multiUserEnabled})")
        }
        // The restriction is the opposite of the setting: if multi-user
        // should be disabled "true" must be provided.
        userManager.setUserRestriction(UserManager.DISALLOW_ADD_USER, !multiUserEnabled)

        // Written only after setUserRestriction returns, so if that call throws, the stored value,
        // toast and success event are all skipped.
        Provider.getOemControlStore(oemControlStoreDelegate).putBooleanPreference(key, multiUserEnabled).apply()

        // Unlike the app store and social tasks, the toast is sent now rather than scheduled for
        // after a restart.
        Provider.get(toastNotifierDelegate).sendToast(
            if (multiUserEnabled) {
              Toast.MULTI_USER_ENABLED
            } else {
              Toast.MULTI_USER_DISABLED
            })

        // The user count is read only to be logged.
        val numUsers = userManager.userCount

        TAG.let {
          Log2.debug(it, "numUsers=$numUsers")
        }

        EventLogger.logEvent(
            Provider.getEventLogger(eventLoggerDelegate),
            EventType.MULTI_USER_ENABLED_SUCCESS)

        TaskResult.DEFAULT_RESULT
      }
    } catch (e: Exception) {
      if (LogSettings.isLoggingEnabled()) {
        Log2.logger.error(TAG, "Error while attempting to process", e)
      }
      EventLogger.logEvent(
          Provider.getEventLogger(eventLoggerDelegate),
          EventType.MULTI_USER_ENABLED_ERROR,
          e)

      TaskResult.DEFAULT_RESULT
    }
  }

  companion object {
    private const val TAG = "EnableMultiUserTask"

    /**
     * When the bundle lacks the key, the request is to disable, which means setting the
     * restriction.
     */
    const val DEFAULT_MULTI_USER_ENABLED = false
  }
}
