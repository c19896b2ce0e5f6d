/*
 * Logs required-apps processing events and plain enrollment events through the lazily injected
 * EventLogger. Each of the four RequiredAppsLogger callbacks maps to one EventType and goes
 * through logRequiredAppsEvent. That method builds an event with the default status, adds the
 * duration when one is given, and attaches the request source as a JSON string under
 * extra_data_json. logEvent and logError hand their arguments straight to EventLogger.
 */
package com.lorletix.q4b.common.logging

import android.app.Application
import app.parcel.BindingKey
import app.parcel.LazyInjection
import app.parcel.LogEvent
import com.facebook.inject.BindAs
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.requiredapps.logging.RequiredAppsLogger
import org.json.JSONObject

/**
 * Specialized Logger for logging [EventType.REQUIRED_APPS_PROCESSING_STARTED],
 * [EventType.REQUIRED_APPS_PROCESSING_SUCCESS], [EventType.REQUIRED_APPS_PROCESSING_ERROR],
 * [EventType.REQUIRED_APPS_PROCESSING_TIMEDOUT] events.
 */
@ScopedOn(Application::class)
@BindAs(RequiredAppsLogger::class)
class EnrollmentLogger @Inject constructor() : RequiredAppsLogger {

  val eventLogger: EventLogger by LazyInjection.of(BindingKey.EVENT_LOGGER)

  /**
   * Logs an event of eventType that carries only DEFAULT_STATUS as its status code.
   */
  fun logEvent(eventType: EventType) = eventLogger.logEvent(eventType)

  fun logError(eventType: EventType, throwable: Throwable) =
      eventLogger.logEventWithError(eventType, throwable)

  override fun logProcessingFailed(durationMs: Long, requestSource: String) {
    logRequiredAppsEvent(EventType.REQUIRED_APPS_PROCESSING_ERROR, durationMs, requestSource)
  }

  override fun logProcessingStarted(requestSource: String) {
    logRequiredAppsEvent(EventType.REQUIRED_APPS_PROCESSING_STARTED, null, requestSource)
  }

  override fun logProcessingSucceeded(durationMs: Long, requestSource: String) {
    logRequiredAppsEvent(EventType.REQUIRED_APPS_PROCESSING_SUCCESS, durationMs, requestSource)
  }

  override fun logProcessingTimedOut(durationMs: Long, requestSource: String) {
    logRequiredAppsEvent(EventType.REQUIRED_APPS_PROCESSING_TIMEDOUT, durationMs, requestSource)
  }

  /**
   * A null durationMs leaves duration_ms out entirely rather than logging zero. Only
   * logProcessingStarted passes null.
   */
  private fun logRequiredAppsEvent(eventType: EventType, durationMs: Long?, requestSource: String) {

    val eventLoggerInstance = eventLogger
    // For durationMs 1200 the event gets duration_ms set to 1200; putExtra takes the value first
    // and the key second.
    val event: LogEvent =
        if (durationMs == null) {
          EventLogger.createEvent(eventType)
        } else {
          EventLogger.createEvent(eventType).apply { putExtra(durationMs, "duration_ms") }
        }
    val extrasObj = JSONObject()
    // The single-entry map gives extra_data_json the form {"requestSource":"boot"} when
    // requestSource is boot.
    for ((key, value) in mapOf("requestSource" to requestSource)) {
      extrasObj.put(key, value)
    }

    event.putExtra(extrasObj.toString(), "extra_data_json")

    eventLoggerInstance.logEvent(event)
  }

  override fun flush() {
    // Only resolves the injected event logger.
    eventLogger
  }

  companion object {
    /**
     * Static accessors for Java callers; both return the same lazily resolved eventLogger, so
     * using one triggers the injection.
     */
    @JvmStatic fun getEventLogger(logger: EnrollmentLogger): EventLogger = logger.eventLogger

    @JvmStatic fun eventLoggerOf(logger: EnrollmentLogger): EventLogger = getEventLogger(logger)
  }
}
