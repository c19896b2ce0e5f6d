/*
 * Applies a managed boolean that makes controller-free use the default, but only when a device
 * config flag allows it. process2 first checks the flag and throws a FeedbackException when it is
 * off. Otherwise it reads the requested value from the bundle, writes it to two preferences
 * through PreferencesManager, and logs one event whose error flag reflects both writes. It returns
 * TaskResult.DEFAULT_RESULT whenever it does not throw.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.EventAttributes
import app.parcel.LazyBindings
import app.parcel.LazySystemBindings
import app.parcel.Provider
import com.facebook.ultralight.Inject
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.feedback.ErrorCode
import com.lorletix.oemconfig.feedback.FeedbackException
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.os.PreferencesManager

class ControllerFreeTask @Inject constructor() : OemControlTask {
  /**
   * Doubles as the bundle key that the requested value is read from and as the key reported in the
   * FeedbackException.
   */
  override val key: String = "CONTROLLER_FREE"

  private val deviceConfigClientDelegate =
    LazyBindings.of<DeviceConfigClient>(BindingKey.DEVICE_CONFIG_CLIENT)

  private val eventLoggerDelegate =
    BindingKey.eventLogger<EventLogger>()

  private val preferencesManagerDelegate =
    LazySystemBindings.of<PreferencesManager>(BindingKey.PREFERENCES_MANAGER)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    if (!Provider.getDeviceConfigClient(deviceConfigClientDelegate)
        .getBoolean("oculus_q4b_shared_mode_features:controller_free_enabled_by_default")) {
      throw FeedbackException(
          key = key, errorCode = ErrorCode.FEATURE_NOT_ENABLED,
          errorMessage = "Controller free by default is not enabled")
    }

    // A missing bundle entry falls back to false, so an absent setting still writes false to both
    // preferences.
    bundle.getBoolean(key, CONTROLLER_FREE_BY_DEFAULT_DEFAULT_VALUE).let { isControllerFree ->
      val controllerFreeResult = Provider.get(preferencesManagerDelegate).set(
          CONTROLLER_FREE_BY_DEFAULT_PREF_KEY,
          isControllerFree)

      // The hand tutorial preference is only written when the first write succeeded
      val handTutorialResult = controllerFreeResult && Provider.get(preferencesManagerDelegate).set(
          HAND_TUTORIAL_VISIBLE_IN_MINI_NUX_PREF_KEY,
          isControllerFree)

      // error is true when either write failed. A failed first write skips the second, so one
      // failure is enough: a false first write gives handTutorialResult false and error true.
      EventLogger.logEvent(
          eventLogger = Provider.getEventLogger(eventLoggerDelegate),
          eventType = EventType.CONTROLLER_FREE_BY_DEFAULT,
          attributes = EventAttributes.of("value", isControllerFree),
          error = !(controllerFreeResult && handTutorialResult))
    }

    return TaskResult.DEFAULT_RESULT
  }

  companion object {
    const val CONTROLLER_FREE_BY_DEFAULT_PREF_KEY = "controller_free_enabled_by_default"

    const val HAND_TUTORIAL_VISIBLE_IN_MINI_NUX_PREF_KEY = "hand_tutorial_visible_in_mini_nux"
    /**
     * Used when the bundle has no entry under key.
     */
    const val CONTROLLER_FREE_BY_DEFAULT_DEFAULT_VALUE = false
  }
}
