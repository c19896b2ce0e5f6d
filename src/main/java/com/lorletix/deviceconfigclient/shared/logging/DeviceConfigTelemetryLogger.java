/*
 * Provides static entry points that each build a DeviceConfigClientEvent for one sub-event, using
 * one of the mutable rate fields or no sampling. Each entry point fills fields and reports only
 * when the event's mShouldLog is true. The methods that construct the event directly assign
 * mShouldLogCalled themselves before log2, which log2 requires; the others hand construction or
 * reporting to helpers. Rates are read when each event is built, so assigning a rate field affects
 * only later events. sOtaVersion and sProcessName are stamped onto some events, and several short
 * methods are plain aliases that forward to others.
 */
package com.lorletix.deviceconfigclient.shared.logging;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.Log2;
import common.LogLevelChecker;

import android.content.Context;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs DeviceConfig client and service telemetry events. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigTelemetryLogger {

  public static final String TAG = "DeviceConfigTelemetryLogger";
  public static final boolean sDebugLogs = false;

  public static final float LOGGING_RATE_NO_SAMPLING = 1.0f;
  public static final String UNKNOWN_LOGGING_ID_FOR_SERVICE_VALUE =
      "unknown_logging_id_for_service_value";

  /**
   * The debug rate is 0.01 while the other rates default to 1.0. Debug events (build version map,
   * client creation, internal debug) use this one.
   */
  public static float sLoggingRateDebug = 0.01f;
  public static float sLoggingRateError = LOGGING_RATE_NO_SAMPLING;
  public static float sLoggingRateExposure = LOGGING_RATE_NO_SAMPLING;
  public static float sLoggingRateFreshness = LOGGING_RATE_NO_SAMPLING;
  public static float sLoggingRateSuccess = LOGGING_RATE_NO_SAMPLING;

  /**
   * The Log2 line runs on every call, even when the event is not sampled.
   */
  public static void logGetValueFailure(
      final Context context,
      final ValueType valueType,
      final Exception e,
      final String paramName) {
    final DeviceConfigClientEvent event =
        new DeviceConfigClientEvent(
            context, DeviceConfigClientSubEvent.GET_VALUE_FAILURE, sLoggingRateError);
    Log2.logFormat(TAG, "get%s(%s) threw an exception", valueType, paramName, e);
    // Must precede log2, which throws without it; the same assignment appears in every method here
    // that calls the constructor and then log2.
    event.mShouldLogCalled = true;
    if (event.mShouldLog) {
      event.setValueTypeAndParamName(valueType, paramName);
      event.setErrorWithStackTrace(e);
      // Uses the static fields as they stand: 0 and null until something assigns them.
      event.setReactBundleVersion(sOtaVersion);
      event.setProcessName(sProcessName);
      event.log2();
    }
  }

  public static void logFailureToReadCache(final Context context, final Exception e) {
    final DeviceConfigClientEvent event =
        BooleanUtils.newClientEvent(
            context, DeviceConfigClientSubEvent.FAILURE_TO_READ_CACHE, sLoggingRateError);
    if (event.mShouldLog) {
      event.setErrorWithStackTrace(e);
      event.log2();
    }
  }

  /**
   * Uses the service sub-event constructor, so is_service_event is also recorded.
   */
  public static void logBuildVersionMapError(final Context context, final String errorMsg) {
    final DeviceConfigClientEvent event =
        new DeviceConfigClientEvent(
            context, DeviceConfigServiceSubEvent.BUILD_VERSION_MAP_ERROR, sLoggingRateDebug);
    event.mShouldLogCalled = true;
    if (event.mShouldLog) {
      event.setErrorMsg(errorMsg);
      event.log2();
    }
  }

  public static void logInternalError(final Context context, final String errorMsg) {
    final DeviceConfigClientEvent event =
        CollectionUtils.newEventLoggingMessage(
            context, DeviceConfigClientSubEvent.INTERNAL_ERROR, errorMsg, sLoggingRateError);
    if (event.mShouldLog) {
      event.setErrorMsg(errorMsg);
      BooleanUtils.logEvent(event);
    }
  }

  /**
   * Records failureCount as failure_count and subscribeSuccessCount inside debug_only. For
   * example, 3 and 7 give failure_count=3 and debug_only {"subscribeSuccessCount":7}; if the put
   * fails, the empty object is still attached.
   */
  public static void logSubscribeFailure(
      final Context context,
      final String errorMsg,
      final int failureCount,
      final int subscribeSuccessCount) {
    final DeviceConfigClientEvent event =
        new DeviceConfigClientEvent(
            context, DeviceConfigClientSubEvent.SUBSCRIBE_FAILURE, sLoggingRateError);
    Log2.logFormat(TAG, "onFailure(%s)", errorMsg);
    event.mShouldLogCalled = true;
    if (event.mShouldLog) {
      final JSONObject jsonObject = CollectionUtils2.newJsonObject();
      try {
        jsonObject.put("subscribeSuccessCount", subscribeSuccessCount);
      } catch (JSONException e) {
        Log2.logException(TAG, e, "logSubscribeFailure: Exception while constructing json.");
      }
      event.setErrorMsg(errorMsg);
      event.setFailureCount(failureCount);
      event.setDebugOnly(jsonObject);
      event.log2();
    }
  }

  public static void logInternalErrorDetail(
      final Context context, final String errorMsg, final String details) {
    final DeviceConfigClientEvent event =
        new DeviceConfigClientEvent(
            context, DeviceConfigClientSubEvent.INTERNAL_ERROR, sLoggingRateError);
    if (CollectionUtils.prepareEvent(event, errorMsg, details, TAG)) {
      event.setErrorMsg(errorMsg);
      event.setParamName(details);
      BooleanUtils.logEvent(event);
    }
  }

  public static void logMissingParamFromServiceFetch(
      final Context context,
      final String errorMsg,
      final @Nullable String paramName) {
    final DeviceConfigClientEvent event =
        BooleanUtils.newClientEvent(
            context,
            DeviceConfigClientSubEvent.MISSING_PARAM_FROM_SERVICE_FETCH,
            sLoggingRateError);
    if (event.mShouldLog) {
      event.setErrorMsg(errorMsg);
      event.setParamName(paramName);
      BooleanUtils.logEvent(event);
    }
  }

  /**
   * The three strings go into debug_only only if JSON building succeeds; a JSONException skips
   * debug_only, but the event is still logged.
   */
  public static void logClientInstanceCreated(
      final Context context,
      final String memoryStateSourceVersion,
      final String onConfigChange,
      final String getDeviceAPIWaitCondition,
      final long latency) {
    final DeviceConfigClientEvent event =
        BooleanUtils.newClientEvent(
            context,
            DeviceConfigClientSubEvent.CLIENT_INSTANCE_CREATED,
            sLoggingRateDebug);
    if (event.mShouldLog) {
      event.setLatency(latency);
      event.setReactBundleVersion(sOtaVersion);
      final JSONObject json = CollectionUtils2.newJsonObject();
      try {
        json.put("memoryStateSourceVersion", memoryStateSourceVersion);
        json.put("onConfigChange", onConfigChange);
        json.put("getDeviceAPIWaitCondition", getDeviceAPIWaitCondition);
        event.setDebugOnly(json);
      } catch (JSONException e) {
        Log2.logException(TAG, e, "logClientInstanceCreated: exception while constructing json");
      }
      event.log2();
    }
  }

  /**
   * Shares the INTERNAL_ERROR sub-event with logInternalError and logInternalErrorDetail; this one
   * is told apart by carrying a stack trace.
   */
  public static void logInternalClientError(final Context context, final Throwable cause) {
    final DeviceConfigClientEvent event =
        new DeviceConfigClientEvent(
            context, DeviceConfigClientSubEvent.INTERNAL_ERROR, sLoggingRateError);
    Log2.logMessage(TAG, "Internal client error: ", cause);
    event.mShouldLogCalled = true;
    if (event.mShouldLog) {
      event.setErrorWithStackTrace(cause);
      BooleanUtils.logEvent(event);
    }
  }

  /**
   * Always built with LOGGING_RATE_NO_SAMPLING, so none of the static rate fields apply.
   * debugMessage is stored as error_msg even when successful is true.
   */
  public static void logReceiveConfigsFromService(
      final Context context,
      final long servicePush,
      final long pushStartTimestamp,
      final long processConfigsDuration,
      final boolean successful,
      final boolean isEmergencyPush,
      final boolean isStressFromTestExecution,
      final @Nullable String testExecutionUUID,
      final String debugMessage) {
    final DeviceConfigClientEvent event =
        new DeviceConfigClientEvent(
            context,
            DeviceConfigClientSubEvent.RECEIVE_CONFIGS_FROM_SERVICE,
            LOGGING_RATE_NO_SAMPLING);
    event.mShouldLogCalled = true;
    if (event.mShouldLog) {
      event.setServicePushId(servicePush);
      event.setStartTimestamp(pushStartTimestamp);
      event.setDuration(processConfigsDuration);
      event.setSuccessful(successful);
      event.setInAutomation(isStressFromTestExecution);
      event.setErrorMsg(debugMessage);
      final JSONObject jsonObject = CollectionUtils2.newJsonObject();
      boolean hasItem = false;
      // testExecutionUUID is only recorded when the push came from a stress test run and the UUID
      // is non-null.
      if (isStressFromTestExecution) {
        if (testExecutionUUID != null) {
          try {
            jsonObject.put("testExecutionUUID", testExecutionUUID);
            hasItem = true;
          } catch (JSONException e) {
            // Formatting the message is skipped entirely when LogLevelChecker says nothing would
            // be printed.
            if (LogLevelChecker.isLoggable()) {
              Log2.logMessage(
                  TAG,
                  StringFormatUtil.formatStrLocaleSafe(
                      "logClientProcessesServicePush: exception while constructing json with test"
                          + " execution UUID: %s",
                      testExecutionUUID),
                  e);
            }
          }
        }
      }
      if (isEmergencyPush) {
        try {
          jsonObject.put("isEmergencyPush", true);
          hasItem = true;
        } catch (JSONException e) {
          Log2.logException(
              TAG,
              e,
              "logClientProcessesServicePush: exception while constructing json with emergency"
                  + " push");
        }
      }
      // hasItem keeps an empty debug_only off the event. Stress true with UUID "u1" plus an
      // emergency push gives {"testExecutionUUID":"u1","isEmergencyPush":true}, while neither
      // condition gives no debug_only.
      if (hasItem) {
        event.setDebugOnly(jsonObject);
      }
      event.log2();
    }
  }

  /** A fetch from the service that returned nothing (or nulls) for the named params. */
  public static void logFetchFailure(
      final Context context, final String errorMsg, final @Nullable String paramNames) {
    // paramNames is recorded as one string under param_name, and null leaves it absent.
    logMissingParamFromServiceFetch(context, errorMsg, paramNames);
  }

  /** A key/value fact about the client's setup, at the debug rate. */
  public static void logInternalDebug(final Context context, final String key, final String value) {
    final DeviceConfigClientEvent event =
        BooleanUtils.newClientEvent(context, DeviceConfigClientSubEvent.INTERNAL_DEBUG, sLoggingRateDebug);
    if (event.mShouldLog) {
      // key becomes param_name and value becomes value; a null in either leaves that field absent.
      event.setParamName(key);
      event.setValue(value);
      event.log2();
    }
  }

  public static void logMcServicePackageVersion(final Context context, final Object version) {
    // String.valueOf turns a null version into "null", so the value field is always written.
    logInternalDebug(context, "mc_service_package_version", String.valueOf(version));
  }

  /**
   * Forwards to logInternalErrorDetail with paramName as its details argument.
   */
  public static void logParamError(final Context context, final String errorMsg, final String paramName) {
    logInternalErrorDetail(context, errorMsg, paramName);
  }

  public static void logError(final Context context, final String errorMsg) {
    logInternalError(context, errorMsg);
  }

  /**
   * Same as logInternalClientError, so the exception's stack trace is recorded.
   */
  public static void logException(final Context context, final Exception e) {
    logInternalClientError(context, e);
  }

  /**
   * Default 0 until assigned; read by logGetValueFailure and logClientInstanceCreated each time
   * they log.
   */
  public static int sOtaVersion;
  /**
   * Default null until assigned; only logGetValueFailure reads it.
   */
  public static String sProcessName;
}
