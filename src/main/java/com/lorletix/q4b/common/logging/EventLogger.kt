/*
 * Builds Q4B log events and records each one three ways: through the injected LoggerImpl, as an
 * app log line naming the device's management state, and as a row in the Q4BEventLogEntry table.
 * createEvent and its variants give events a default status code, and setErrorFields marks an
 * event as failed. logEvent is the sink that the other logging methods reach. It rebuilds the
 * event through withCommonFields unless the test-instance flag is set, then serializes the extras
 * without the timing keys and stores them. Dependencies are resolved at construction, except for
 * the preferences, which are lazy.
 */
package com.lorletix.q4b.common.logging

import android.app.Application
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.Trace
import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.DiRegistry
import app.parcel.DiResolver
import app.parcel.LazyInjection
import app.parcel.Log2
import app.parcel.LogEvent
import app.parcel.LogEventFactory
import app.parcel.Outlines
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.common.traceutils.MTracer
import com.lorletix.os.q4b.DeviceAdmin
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Event Logger to log Q4B events through [LoggerImpl], to the log and to the Q4B event database.
 */
@ScopedOn(Application::class)
class EventLogger @Inject constructor() {
  val deviceAdmin = DeviceAdmin(AppContextHolder.getContext())
  /**
   * Resolved when EventLogger is constructed; the cast throws ClassCastException if the binding
   * holds another type.
   */
  val logger = DiRegistry.resolve(BindingKey.LOGGER_IMPL) as LoggerImpl
  val q4BEventDBHelper = DiResolver.resolve(BindingKey.Q4B_EVENT_DB_HELPER) as Q4BEventDBHelper
  val tracer = MTracer()
  private val preferences: Q4BPreferences by LazyInjection.of(BindingKey.Q4B_PREFERENCES)

  private fun withCommonFields(event: LogEvent): LogEvent {
    val isTestInstance =
        preferences.preferencesManager.store.readBoolean("is_q4b_test_instance")
    // readBoolean yields a pair, and the event counts as a test instance only when both parts are
    // true.
    return if (isTestInstance.first == true && isTestInstance.second == true) {
      // Events of a test instance are kept as they are
      event
    } else {
      // A new event is built with EVENT_TYPE and the old name. It copies only the error message,
      // stack trace, status code and config version, so other extras such as duration_ms or
      // extra_data_json are not carried over.
      LogEventFactory.create(EVENT_TYPE, event.name, null, null, 1F).apply {
        event.toBundle().getString(ERROR_MESSAGE)?.let { putExtra(it, ERROR_MESSAGE) }
        event.toBundle().getString(STACK_TRACE)?.let { putExtra(it, STACK_TRACE) }
        // Bundle.getInt returns 0 for a missing key, which equals DEFAULT_STATUS.
        putExtra(event.toBundle().getInt(STATUS_CODE), STATUS_CODE)
        putExtra(event.toBundle().getString("config_version") ?: "", "config_version")
        putExtra(false, "is_test_instance")
      }
    }
  }

  companion object {
    @JvmField val TAG = "${Constants.TAG_PREFIX}EventLogger"

    private const val STATUS_CODE = "status_code"
    private const val STACK_TRACE = "stack_trace"
    private const val ERROR_MESSAGE = "error_message"
    const val EVENT_TYPE = "event_type"
    /**
     * Values stored under status_code: setErrorFields writes FAILED_STATUS and createEvent writes
     * DEFAULT_STATUS.
     */
    const val FAILED_STATUS = -1
    const val DEFAULT_STATUS = 0

    /**
     * Create a logging event with the status code set to [DEFAULT_STATUS].
     *
     * @param eventType: Which [EventType] to create an event for.
     */
    fun createEvent(eventType: EventType): LogEvent {
      // The first factory argument is null here, while withCommonFields passes EVENT_TYPE in that
      // slot.
      return LogEventFactory.create(null, eventType.name, null, null, 1F).apply {
        putExtra(DEFAULT_STATUS, STATUS_CODE)
      }
    }

    /**
     * Update the [event] with error fields [ERROR_MESSAGE], [STACK_TRACE] and [STATUS_CODE] as
     * [FAILED_STATUS].
     */
    fun setErrorFields(event: LogEvent, throwable: Throwable) {
      // Prints the full stack trace, causes included, into a string. A null message is skipped,
      // but the stack trace and FAILED_STATUS are always written.
      val sw = StringWriter()
      throwable.printStackTrace(PrintWriter(sw))
      val stackTrace = sw.toString()
      throwable.message?.let { event.putExtra(it, ERROR_MESSAGE) }
      event.putExtra(stackTrace, STACK_TRACE)
      event.putExtra(FAILED_STATUS, STATUS_CODE)
    }

    /**
     * attachThrowable, addException, logErrorEvent and log are plain aliases of the methods they
     * call.
     */
    fun attachThrowable(event: LogEvent, throwable: Throwable) = setErrorFields(event, throwable)

    fun addException(event: LogEvent, throwable: Throwable) = setErrorFields(event, throwable)
  }

  fun createEvent(eventType: EventType, state: Q4BDeviceStateInput): LogEvent =
      createDeviceStateEvent(eventType, state)

  fun logEvent(eventType: EventType) = logEvent(createEvent(eventType))

  /** Logs an event of [eventType] with the error fields of [throwable]. */
  fun logEventWithError(eventType: EventType, throwable: Throwable) =
      logEvent(createEvent(eventType).apply { setErrorFields(this, throwable) })

  fun logErrorEvent(eventType: EventType, throwable: Throwable) =
      logEventWithError(eventType, throwable)

  fun log(event: LogEvent) = logEvent(event)

  /**
   * State extras are added only when configVersion, timezone and locale are all non-null; if any
   * of them is null the result is a bare createEvent(eventType).
   */
  fun createDeviceStateEvent(eventType: EventType, state: Q4BDeviceStateInput): LogEvent {
    return state.configVersion?.let { configVersion ->
      state.timezone?.let { timezone ->
        state.locale?.let { locale ->
          createEvent(eventType).apply {
            putExtra(configVersion, "config_version")
            putExtra(timezone, "timezone")
            putExtra(locale, "locale")

            // Each remaining field is optional and is written only when non-null, so an absent
            // value leaves no key.
            state.provisioningState?.let { provisioningState ->
              putExtra(provisioningState, "provisioning_state")
            }

            putExtra(configVersion, "config_version")

            // Store the device-admin identifiers
            state.adminAppInfo?.let { adminApp ->
              putExtra(adminApp.name, "admin_app_info_name")
              putExtra(adminApp.version, "admin_app_info_version")
            }

            // Store current state of battery
            state.batteryLevel?.let { batteryLevel -> putExtra(batteryLevel, "battery_level") }

            // Store the admin setting status
            state.adminSettingStatus?.let { status -> putExtra(status, "admin_setting_status") }
            state.adminSettingExtraInfo?.let { extraInfo ->
              putExtra(extraInfo, "admin_setting_extra_info")
            }

            // Store the installed managed apps
            state.installedApps?.let {
              val jsonArray = JSONArray()
              for (app in it) {
                // Installed app entries can't be read here
                throw Outlines.missingMethodError("getValuesCopy")
              }

              val jsonString = jsonArray.toString()

              putExtra(jsonString, "managed_apps")
            }
          }
        }
      }
    } ?: createEvent(eventType)
  }

  /**
   * The whole extras object is stored as one serialized string beside the default status.
   */
  fun createEventWithExtras(eventType: EventType, extras: JSONObject): LogEvent {
    return createEvent(eventType).apply {
      putExtra(extras.toString(), "extra_data_json")
    }
  }

  fun logEvent(event: LogEvent) {

    // trace.end() at the bottom is reached only when no step in between throws.
    val trace = MTracer.MTrace(event.name, false)
    Trace.beginSection(trace.name)

    // LoggerImpl receives the raw event before withCommonFields runs, so it sees every extra of
    // the event.
    logger.log(event, true)

    val eventWithCommonFields = withCommonFields(event)

    // Timing extras are left out of the logged and stored event
    val ignoredKeys = HashSet(listOf("utl_uptime_ms", "utl_realtime_ms"))
    // Produces {"name":...,"extras":{...}} for the log line and omits extras when the bundle has
    // no keys; a JSONException leaves the event text empty.
    val serializedEvent =
        try {
          val eventJson = JSONObject()
          eventJson.put("name", eventWithCommonFields.name)
          val bundle = eventWithCommonFields.toBundle()
          if (!bundle.keySet().isEmpty()) {
            val extrasJson = JSONObject()
            for (key in bundle.keySet()) {
              if (!ignoredKeys.contains(key)) {
                extrasJson.put(key, bundle.get(key))
              }
            }
            eventJson.put("extras", extrasJson)
          }
          eventJson.toString()
        } catch (e: JSONException) {
          Log2.logError(TAG, "Exception", e)
          ""
        }

    // The state is worked out on each call: STATE_1P_MDM_ACTIVE if the first deviceAdmin check is
    // true, else STATE_ENROLLMENT when getCurrentDeviceOwnerApp returns null, else
    // STATE_3P_MDM_ACTIVE.
    Log2.log(
        TAG,
        "Q4BEvent: Current State = ${
                if (deviceAdmin.hasOculusDeviceOwner()) {
                    StateType.STATE_1P_MDM_ACTIVE
                } else if (deviceAdmin.getCurrentDeviceOwnerApp() == null) {
                    StateType.STATE_ENROLLMENT
                } else {
                    StateType.STATE_3P_MDM_ACTIVE
                }
            }, Event = $serializedEvent")

    try {
      val dbHelper = q4BEventDBHelper
      // Any Exception raised while building or inserting the row is swallowed, so storage failures
      // never leave logEvent.
      try {
        val ignoredDbKeys = HashSet(listOf("utl_uptime_ms", "utl_realtime_ms"))
        val extrasJson = JSONObject()
        // A JSONException keeps the keys copied so far, and the row is still inserted with them.
        try {
          val bundle = eventWithCommonFields.toBundle()
          if (!bundle.keySet().isEmpty()) {
            for (key in bundle.keySet()) {
              if (!ignoredDbKeys.contains(key)) {
                extrasJson.put(key, bundle.get(key))
              }
            }
          }
        } catch (e: JSONException) {
          Log2.logError(Q4BEventDBHelper.TAG, "Exception in event to extrasJsonString", e)
        }
        val eventDataString = extrasJson.toString()

        val insertStatement = dbHelper.writableDatabase.compileStatement(
            "INSERT INTO Q4BEventLogEntry (event, event_extras) Values (?, ?)")

        val bindableEventFields = arrayOf(
            eventWithCommonFields.name,
            eventDataString)
        // The name and the extras JSON are bound as strings to the two placeholders, and a new
        // statement is compiled on every call.
        insertStatement.bindAllArgsAsStrings(bindableEventFields)
        insertStatement.executeInsert()
      } catch (e: Exception) {
        // Failures to store the event are ignored
      }
    } catch (e: SQLiteCantOpenDatabaseException) {
      Log2.logException(TAG, e, "Couldn't update DB with latest log event")
      val dbErrorEvent = createEvent(EventType.LOG_TO_DB_ERROR)
      dbErrorEvent.putExtra(e, STACK_TRACE)
      logger.log(withCommonFields(dbErrorEvent), true)
    }

    trace.end()
  }
}
