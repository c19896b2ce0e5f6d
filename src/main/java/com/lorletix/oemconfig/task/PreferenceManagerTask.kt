/*
 * Base for tasks that mirror a boolean restriction into a system preference behind a feature flag.
 * Subclasses supply the device config client, the event type to log and the preference key.
 * process2 checks the flag, writes the value through the preferences manager and logs the outcome.
 * The logger and the manager are both resolved lazily from their bindings.
 */
package com.lorletix.oemconfig.task

import android.content.Context
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.EventAttributes
import app.parcel.LazySystemBindings
import app.parcel.Provider
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.feedback.ErrorCode
import com.lorletix.oemconfig.feedback.FeedbackException
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.os.PreferencesManager

/**
 * Copies a boolean restriction into the system preference [preferenceKey], when the shared-mode
 * feature flag of the same name is on.
 */
abstract class PreferenceManagerTask : OemControlTask {
  abstract val deviceConfigClient: DeviceConfigClient
  abstract val eventType: EventType
  abstract val preferenceKey: String

  private val eventLoggerDelegate = BindingKey.eventLogger<EventLogger>()

  private val preferencesManagerDelegate =
    LazySystemBindings.of<PreferencesManager>(BindingKey.PREFERENCES_MANAGER)

  override fun process2(context: Context, bundle: Bundle): TaskResult {
    // The flag name joins the __CONFIG__ value, a colon and preferenceKey. A false flag ends the
    // task with FEATURE_NOT_ENABLED before anything is written.
    if (!deviceConfigClient.getBoolean(
        DC.oculus_q4b_shared_mode_features.__CONFIG__ + ":" + preferenceKey)) {
      throw FeedbackException(
          key = key, failureCode = ErrorCode.FEATURE_NOT_ENABLED,
          errorMessage = "$preferenceKey is not enabled")
    }
    // A missing key reads as false, so an absent restriction turns the preference off.
    val enabled = bundle.getBoolean(key, false)
    // A failed set does not throw: it is logged as an error event that carries the value, and the
    // task still returns the default result.
    val isSet = Provider.get(preferencesManagerDelegate).set(preferenceKey, enabled)
    EventLogger.logEvent(
        eventLogger = Provider.getEventLogger(eventLoggerDelegate),
        eventType = eventType,
        attributes = EventAttributes.of("value", enabled),
        error = !isSet)
    return TaskResult.DEFAULT_RESULT
  }
}
