/*
 * Application-scoped logger, bound as FbnsLogger, that adds the current kiosk session to every
 * event it sends through the injected EventLogger. Each logEvent call builds a new JSON object
 * from stored session values. It then applies either the caller's extras lambda or the error
 * fields of a throwable, and hands the result to EventLogger.createEventWithExtras and logEvent.
 * Both error methods route to the throwable overload.
 */
package com.lorletix.q4b.common.logging

import android.app.Application
import com.facebook.inject.BindAs
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.fbns.logging.FbnsLogger
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4b.common.virtualenvironment.logging.VirtualEnvironmentLogger
import horizonosx.preferences.PreferencesManager
import org.json.JSONObject
import app.parcel.BindingKey
import app.parcel.Injector

@ScopedOn(Application::class)
@BindAs(value = FbnsLogger::class)
class PolicyMgmtLogger @Inject constructor() : FbnsLogger, VirtualEnvironmentLogger {
  /**
   * Injected lazily, so the EventLogger binding is resolved on first use rather than at
   * construction.
   */
  val eventLogger: EventLogger by Injector.lazy(BindingKey.EVENT_LOGGER)
  /**
   * Returns the logger of the given instance, not necessarily of this.
   */
  fun getEventLogger(self: PolicyMgmtLogger): EventLogger {
    return self.eventLogger
  }
  private val preferences: Q4BPreferences by Injector.lazy(BindingKey.PREFERENCES)
  private val preferencesManager: PreferencesManager by
      Injector.lazy(BindingKey.PREFERENCES_MANAGER)

  /**
   * Builds a new object on every call, so extras added by one event never carry over to the next.
   */
  fun buildKioskSessionJson(self: PolicyMgmtLogger): JSONObject {
    val result = JSONObject()
    val sessionId = self.preferencesManager.storage.getStringPair(KIOSK_SESSION_ID)
    // The session id is written as "undefined" when no value is stored under kiosk_session_id.
    val sessionJson = if (sessionId.first) sessionId.second else "undefined"
    result.put(KIOSK_SESSION_ID, sessionJson)
    result.put(KIOSK_SESSION_START_TIME, self.preferences.getKioskSessionStartTime())
    result.put(KIOSK_SESSION_END_TIME, self.preferences.getKioskSessionEndTime())
    result.put(KIOSK_END_SOURCE, self.preferences.getKioskEndSource())
    result.put(KIOSK_TIME_GAP, self.preferences.getKioskTimeGap())
    return result
  }

  /**
   * The property eventLogger already produces a JVM getter named getEventLogger(), so this
   * function needs another JVM name to avoid a signature clash.
   */
  @JvmName("eventLoggerInstance")
  fun getEventLogger(): EventLogger = eventLogger

  /** Logs [eventType] with the kiosk session fields and the extras that [extras] puts. */
  fun logEvent(eventType: EventType, extras: JSONObject.() -> Unit = {}) =
      eventLogger.logEvent(
          eventLogger.createEventWithExtras(eventType, buildKioskSessionJson(this).apply(extras)))

  /** Logs [eventType] with the kiosk session fields and the error fields of [throwable]. */
  fun logEvent(eventType: EventType, throwable: Throwable) =
      eventLogger.logEvent(
          eventLogger.createEventWithExtras(eventType, buildKioskSessionJson(this)).apply {
            // Error fields are set on the created event before it is logged, so they sit beside
            // the kiosk session fields.
            EventLogger.setErrorFields(this, throwable)
          })

  /**
   * Alias of logEvent(eventType, throwable).
   */
  fun logError(eventType: EventType, throwable: Throwable) = logEvent(eventType, throwable)

  fun logErrorEvent(eventType: EventType, throwable: Throwable) = logEvent(eventType, throwable)

  companion object {
    const val PATH = "path"
    const val VE_EVENT_TYPE = "ve_event_type"
    const val VE_IS_ENABLED = "ve_is_enabled"
    const val SELECTED_VIRTUAL_ENVIRONMENT =
      "ve_setup_complete_selected_virtual_environment"
    const val DEFAULT_VIRTUAL_ENVIRONMENT =
      "ve_setup_complete_default_virtual_environment"
    const val SOURCE = "ve_setup_complete_source"
    // The kiosk keys below name the fields that buildKioskSessionJson writes from preferences.
    const val KIOSK_SESSION_ID = "kiosk_session_id"
    const val KIOSK_SESSION_START_TIME = "kiosk_session_start_time"
    const val KIOSK_SESSION_END_TIME = "kiosk_session_end_time"
    const val KIOSK_INACTIVE_SESSION_DURATION = "kiosk_inactive_session_duration"
    const val KIOSK_ENABLED_STEP_GROUPS = "kiosk_enabled_step_groups"
    const val KIOSK_END_SOURCE = "kiosk_end_source"
    const val KIOSK_TIME_GAP = "kiosk_time_gap"
    const val SUCCESS = "success"
  }
}
