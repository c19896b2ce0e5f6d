/*
 * Sends application lifecycle events to UnifiedTelemetryLogger as AnalyticsEvents all named
 * q4b_application_lifecycle, and also serves as the required-apps, uncaught-exception and FBNS
 * logger. Every entry point funnels into the instance logEvent. That method opens a trace section
 * and fills in the event type, the optional duration and exception details, a status code and any
 * extra data as one JSON string. It then reports the event and logs it at debug level. The
 * companion adds static overloads for Java callers and a Boolean-error variant that maps to status
 * code 1 or 0.
 */
package com.lorletix.oemconfig.logging

import android.app.Application
import android.os.Bundle
import android.os.Trace
import app.parcel.AppContextHolder
import app.parcel.Log2
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.common.traceutils.MTracer
import com.lorletix.os.AnalyticsEvent
import com.lorletix.os.UnifiedTelemetryLogger
import com.lorletix.q4b.common.coroutines.UnexpectedExceptionLogger
import com.lorletix.q4b.common.fbns.logging.FbnsLogger
import com.lorletix.q4b.common.requiredapps.logging.RequiredAppsLogger
import org.json.JSONObject

@ScopedOn(Application::class)
class EventLogger
@Inject
constructor() :
    RequiredAppsLogger, UnexpectedExceptionLogger, FbnsLogger {

  // Obtained once per instance from the application context; every event is reported through it.
  private val unifiedTelemetryLogger: UnifiedTelemetryLogger =
      UnifiedTelemetryLogger.getInstance(AppContextHolder.get())
  private val tracer = MTracer()

  // The restrictions bundle is deep-copied and sent in its string form under the restrictions key
  // of the extra data.
  fun logApplicationRestrictions(restrictions: Bundle) {
    logEvent(
        EventType.APPLICATION_RESTRICTIONS_SUCCESS,
        extraData = mapOf("restrictions" to restrictions.deepCopy().toString()),
    )
  }

  // EventLogger keeps no buffer of its own and reports each event as it is logged, so flush has
  // nothing to do.
  override fun flush() = Unit

  // Passes the throwable so that its message and full stack trace are attached under the
  // uncaught-exception type.
  override fun onAppUncaughtExceptionInScope(exception: Throwable) {
    logEvent(EventType.UNCAUGHT_EXCEPTION_ERROR, exception)
  }

  // Marks the start of required-apps processing; unlike the finish events, it carries no duration.
  override fun logProcessingStarted(requestSource: String) {
    logEvent(
        EventType.REQUIRED_APPS_PROCESSING_STARTED,
        extraData = mapOf(REQUEST_SOURCE to requestSource),
    )
  }

  // Error path of required-apps processing, carrying how long it took.
  override fun logProcessingFailed(durationMs: Long, requestSource: String) {
    logEvent(
        EventType.REQUIRED_APPS_PROCESSING_ERROR,
        extraData = mapOf(REQUEST_SOURCE to requestSource),
        durationMs = durationMs,
    )
  }

  // The extras are the same on the error, success and timeout paths; only the event type tells the
  // three apart.
  override fun logProcessingSucceeded(durationMs: Long, requestSource: String) {
    logEvent(
        EventType.REQUIRED_APPS_PROCESSING_SUCCESS,
        extraData = mapOf(REQUEST_SOURCE to requestSource),
        durationMs = durationMs,
    )
  }

  // Timeout path of required-apps processing, carrying how long it took.
  override fun logProcessingTimedOut(durationMs: Long, requestSource: String) {
    logEvent(
        EventType.REQUIRED_APPS_PROCESSING_TIMEDOUT,
        extraData = mapOf(REQUEST_SOURCE to requestSource),
        durationMs = durationMs,
    )
  }

  // Optional parts are added only when given: the duration when non-null, the message and stack
  // trace when an exception is passed, and the JSON extra data when the map is non-null. The event
  // type and status code are always set.
  fun logEvent(
      eventType: Enum<*>,
      exception: Throwable? = null,
      extraData: Map<String, String>? = null,
      durationMs: Long? = null,
      statusCode: Int = 0,
  ) {
    val eventName = eventType.name
    // The trace is named after the event type and ends only after the event has been reported and
    // logged.
    val trace = MTracer.MTrace(eventName, false)
    Trace.beginSection(trace.name)

    val analyticsEvent =
        AnalyticsEvent(EVENT).apply {
          setExtra(EVENT_TYPE, eventName)
          if (durationMs != null) {
            setExtra(EXTRA_DURATION_MS, durationMs)
          }
          if (exception != null) {
            setExtra(ERROR_MESSAGE, exception.message)
            setExtra(STACK_TRACE, exception.stackTraceToString())
          }
          // Always present; it is 0 unless the caller passes another value.
          setExtra(STATUS_CODE, statusCode)
          if (extraData != null) {
            // Flattens the map into one JSON object string; for example, mapOf("requestSource" to
            // "boot") becomes {"requestSource":"boot"}.
            val json = JSONObject()
            extraData.forEach { (key, value) -> json.put(key, value) }
            setExtra(EXTRA_DATA_JSON, json.toString())
          }
        }

    // Goes out immediately for each call, with nothing batched in this class.
    unifiedTelemetryLogger.reportEvent(analyticsEvent, false)
    Log2.debug(TAG, "Event $eventName logged: $analyticsEvent")

    trace.endTrace()
  }

  /** Logs [eventType] with [metadata] rendered as text in the extra data. */
  fun event(eventType: Enum<*>, metadata: Map<String, Any>? = null, failure: Throwable? = null) =
      logEvent(eventType, failure, metadata?.mapValues { it.value.toString() })

  companion object {

    // JvmStatic with JvmOverloads gives Java callers static overloads that fill in the trailing
    // defaults, then delegates to the instance method.
    @JvmStatic
    @JvmOverloads
    fun logEvent(
        eventLogger: EventLogger,
        eventType: Enum<*>,
        exception: Throwable? = null,
        extraData: Map<String, String>? = null,
        durationMs: Long? = null,
        statusCode: Int = 0,
    ) = eventLogger.logEvent(eventType, exception, extraData, durationMs, statusCode)

    /** An [error] is sent as status code 1. */
    fun logEvent(
        eventLogger: EventLogger,
        eventType: Enum<*>,
        attributes: Map<String, String>,
        error: Boolean,
    ) = eventLogger.logEvent(eventType, extraData = attributes, statusCode = if (error) 1 else 0)

    const val TAG = "EventLogger"
    // Every event from this class shares this one name; the specific kind is carried under
    // EVENT_TYPE.
    const val EVENT = "q4b_application_lifecycle"
    const val EVENT_TYPE = "event_type"
    const val EXTRA_DURATION_MS = "duration_ms"
    const val ERROR_MESSAGE = "error_message"
    const val STACK_TRACE = "stack_trace"
    const val EXTRA_DATA_JSON = "extra_data_json"
    const val STATUS_CODE = "status_code"
    // Extra-data key for the caller-supplied source of a required-apps request.
    const val REQUEST_SOURCE = "requestSource"
  }
}
