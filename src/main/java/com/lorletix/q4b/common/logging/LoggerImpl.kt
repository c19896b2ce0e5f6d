/*
 * Turns one LogEvent into up to three telemetry events (application lifecycle, analytics and
 * device state) and sends them through a telemetry logger that is built once from the app context.
 * Every field is copied from the event's extras into a chosen subset of the three events. The
 * lifecycle and analytics events are always sent. The device-state event is sent only when a
 * provisioning state extra is present. Values are written with put(value, key), so the value comes
 * first and the key second.
 */
package com.lorletix.q4b.common.logging

import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.LogEventFactory as EventFactory
import app.parcel.Injector
import app.parcel.Log2
import app.parcel.LogEvent
import parcel.TelemetryLoggerFactory

// Has all the logging logic
class LoggerImpl @Inject constructor() {
  /**
   * Resolved from the injector on first access only, so building this logger does not require
   * preferences to be ready.
   */
  private val preferences: Q4BPreferences by Injector.lazy(BindingKey.PREFERENCES)
  private val unifiedTelemetryLogger = TelemetryLoggerFactory.create(AppContextHolder.get())

  fun logEvent(event: LogEvent, isDebugLoggingEnabled: Boolean) {
    val appLifecycleLoggerEvent =
        EventFactory.create(null, "q4b_application_lifecycle", null, null, 1.0f)
    val analyticsLoggerEvent =
        EventFactory.create(null, "q4b_application_analytics", null, null, 1.0f)
    val deviceStateLoggerEvent = EventFactory.create(null, "q4b_device_state", null, null, 1.0f)

    // The event name is stored under event_type in all three events, so each sink can tell which
    // event produced the row.
    appLifecycleLoggerEvent.put(event.name, EVENT_TYPE)
    deviceStateLoggerEvent.put(event.name, EVENT_TYPE)
    analyticsLoggerEvent.put(event.name, EVENT_TYPE)

    // Error message and stack trace go only to the lifecycle and device-state events. Analytics
    // never carries them.
    event.extras.getString(ERROR_MESSAGE_EXTRA)?.let { errorMessageExtra: String ->
      appLifecycleLoggerEvent.put(errorMessageExtra, ERROR_MESSAGE_EXTRA)
      deviceStateLoggerEvent.put(errorMessageExtra, ERROR_MESSAGE_EXTRA)
    }
    event.extras.getString(STACK_TRACE_EXTRA)?.let { stackTraceExtra: String ->
      appLifecycleLoggerEvent.put(stackTraceExtra, STACK_TRACE_EXTRA)
      deviceStateLoggerEvent.put(stackTraceExtra, STACK_TRACE_EXTRA)
    }
    // The containsKey guard means an absent status code is left out rather than written as a
    // default int.
    if (event.extras.containsKey(STATUS_CODE_EXTRA)) {
      val statusCode = event.extras.getInt(STATUS_CODE_EXTRA)
      appLifecycleLoggerEvent.put(statusCode, STATUS_CODE_EXTRA)
      deviceStateLoggerEvent.put(statusCode, STATUS_CODE_EXTRA)
      analyticsLoggerEvent.put(statusCode, STATUS_CODE_EXTRA)
    }
    if (event.extras.containsKey(CONFIG_VERSION_EXTRA)) {
      // If the key is present but holds no string, an empty string is written, so the field still
      // appears.
      val configVersion = event.extras.getString(CONFIG_VERSION_EXTRA) ?: ""
      appLifecycleLoggerEvent.put(configVersion, CONFIG_VERSION_EXTRA)
      deviceStateLoggerEvent.put(configVersion, CONFIG_VERSION_EXTRA)
    }
    // The flag is true only when the pair's first element is true and its second element is a true
    // Boolean. For example, (false, true) gives false, (true, null) gives false and (true, true)
    // gives true. This works because && binds looser than the elvis operator.
    val isTestInstance = preferences.preferencesManager.storage
        .getBooleanPair("is_q4b_test_instance")
        .let { pair -> pair.first && pair.second as Boolean? ?: false }
    appLifecycleLoggerEvent.put(isTestInstance, IS_TEST_INSTANCE)
    deviceStateLoggerEvent.put(isTestInstance, IS_TEST_INSTANCE)
    analyticsLoggerEvent.put(isTestInstance, IS_TEST_INSTANCE)

    // The plain and JSON extra data go to lifecycle and analytics only. The device-state event
    // never receives them.
    if (event.extras.containsKey(EXTRA_DATA)) {
      appLifecycleLoggerEvent.put(event.extras.getString(EXTRA_DATA), EXTRA_DATA)
      analyticsLoggerEvent.put(event.extras.getString(EXTRA_DATA), EXTRA_DATA)
    }

    if (event.extras.containsKey(EXTRA_DATA_JSON)) {
      appLifecycleLoggerEvent.put(event.extras.getString(EXTRA_DATA_JSON), EXTRA_DATA_JSON)
      analyticsLoggerEvent.put(event.extras.getString(EXTRA_DATA_JSON), EXTRA_DATA_JSON)
    }

    if (event.extras.containsKey(EXTRA_DURATION_MS)) {
      val duration = event.extras.getLong(EXTRA_DURATION_MS)
      appLifecycleLoggerEvent.put(duration, EXTRA_DURATION_MS)
      deviceStateLoggerEvent.put(duration, EXTRA_DURATION_MS)
      analyticsLoggerEvent.put(duration, EXTRA_DURATION_MS)
    }

    // These two events are sent before the device-state branch, so they go out whether or not a
    // provisioning state exists.
    unifiedTelemetryLogger.log(appLifecycleLoggerEvent, true)
    unifiedTelemetryLogger.log(analyticsLoggerEvent, true)

    // Only logging the device state if the event has a provisioning state.
    if (event.extras.containsKey(EXTRA_PROVISIONING_STATE)) {

      // Battery level is read as a double, and only when its key is present.
      if (event.extras.containsKey(EXTRA_BATTERY_LEVEL)) {
        deviceStateLoggerEvent.put(
          event.extras.getDouble(EXTRA_BATTERY_LEVEL), EXTRA_BATTERY_LEVEL)
      }

      // Each copy is skipped when the extra is absent or null, so a partly filled event still
      // logs.
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_TIMEZONE)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_LOCALE)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_PROVISIONING_STATE)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_ADMIN_APP_INFO_NAME)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_ADMIN_APP_INFO_VERSION)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_ADMIN_SETTING_STATUS)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_ADMIN_SETTING_EXTRA_INFO)
      copyStringExtra(event, deviceStateLoggerEvent, EXTRA_MANAGED_APPS)

      unifiedTelemetryLogger.log(deviceStateLoggerEvent, true)
    }
    Log2.d(TAG, "Event ${event.name} logged.")
  }

  /**
   * Same as logEvent, for callers that use the shorter name.
   */
  fun log(event: LogEvent, isDebugLoggingEnabled: Boolean) = logEvent(event, isDebugLoggingEnabled)

  companion object {
    val TAG: String = "${Constants.TAG_PREFIX}LoggerImpl"

    const val EVENT_TYPE = "event_type"

    // Extras that will be copied over for device state logs
    const val EXTRA_TIMEZONE = "timezone"
    const val EXTRA_LOCALE = "locale"
    const val EXTRA_PROVISIONING_STATE = "provisioning_state"
    const val EXTRA_BATTERY_LEVEL = "battery_level"
    const val EXTRA_ADMIN_APP_INFO_NAME = "admin_app_info_name"
    const val EXTRA_ADMIN_APP_INFO_VERSION = "admin_app_info_version"
    const val EXTRA_ADMIN_SETTING_STATUS = "admin_setting_status"
    const val EXTRA_ADMIN_SETTING_EXTRA_INFO = "admin_setting_extra_info"
    const val EXTRA_MANAGED_APPS = "managed_apps"

    // Specific extras to app or device flow logs
    const val ERROR_MESSAGE_EXTRA = "error_message"
    const val STACK_TRACE_EXTRA = "stack_trace"
    const val STATUS_CODE_EXTRA = "status_code"
    const val CONFIG_VERSION_EXTRA = "config_version"
    const val IS_TEST_INSTANCE = "is_test_instance"
    const val EXTRA_DATA = "extra_data"
    const val EXTRA_DATA_JSON = "extra_data_json"
    const val EXTRA_DURATION_MS = "duration_ms"

    // Copies only non-null string values. A missing key leaves the destination unchanged instead
    // of writing null.
    private fun copyStringExtra(source: LogEvent, destination: LogEvent, key: String) {
      val value = source.extras.getString(key)
      if (value != null) {
        destination.put(value, key)
      }
    }
  }
}
