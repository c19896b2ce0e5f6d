/*
 * Wraps one AnalyticsEvent under a fixed event name and decides at construction whether it will be
 * logged. If it will, the constructor stamps sub_event, package_name, pid and sid onto it. Callers
 * then add fields through chainable setters that skip null arguments, or through void setters that
 * write unconditionally, and finish with log2 or one of its aliases. log2 refuses to run until the
 * caller has set mShouldLogCalled, and it only reports when the sampling decision was positive.
 * StaticsProvider routes event creation and logger lookup, and ChangeSafetyTestEvent is a separate
 * event with a fixed rate of 1.0 that carries a list of param metadata.
 */
package com.lorletix.deviceconfigclient.shared.logging;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.ObjectsUtil;
import app.parcel.Log2;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;
import com.lorletix.os.AnalyticsEvent;
import com.lorletix.os.UnifiedTelemetryLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a single event to be logged by the DeviceConfigClient, consisting of a sub_event and
 * fields. This class is responsible for setting all fields. Used by {@link
 * DeviceConfigTelemetryLogger}.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigClientEvent {

  public static final String ANALYTICS_EVENT_NAME = "oculus_device_config_event";
  public static final String TAG = "DeviceConfigClientEvent";

  /**
   * Used for the package name at construction and again in log2 to look up the logger.
   */
  public final Context mContext;

  /**
   * Every setter writes here whether or not mShouldLog is true; only log2 consults the flag.
   */
  @VisibleForTesting public final AnalyticsEvent mEvent;
  /**
   * Result of mEvent.shouldLog(), read once in the constructor so the constructor, callers and
   * log2 all act on the same answer.
   */
  public final boolean mShouldLog;

  /**
   * Nothing in this class sets this to true; a caller must assign it before calling log2 or any
   * alias, otherwise log2 throws.
   */
  public boolean mShouldLogCalled = false;

  /**
   * Client-side constructor: the loggingRate goes to createEvent, and when mShouldLog is false no
   * extras are set at all, not even sub_event.
   */
  public DeviceConfigClientEvent(
      Context context, DeviceConfigClientSubEvent subEvent, float loggingRate) {
    mContext = context;
    mEvent = StaticsProvider.createEvent(ANALYTICS_EVENT_NAME, loggingRate);
    mShouldLog = mEvent.shouldLog();
    if (mShouldLog) {
      // The sub event is how the events are distinguished.
      mEvent.setExtra("sub_event", subEvent.toString().toLowerCase(Locale.US));
      mEvent.setExtra("package_name", mContext.getPackageName());
      // Runs last and cannot make the constructor fail, because setPidAndSid catches its own
      // exceptions.
      setPidAndSid(this);
    }
  }

  /**
   * Service-side constructor; it differs from the client one only by also recording
   * is_service_event from AndroidUtils.isServiceEvent().
   */
  public DeviceConfigClientEvent(
      Context context, DeviceConfigServiceSubEvent subEvent, float loggingRate) {
    mContext = context;
    mEvent = StaticsProvider.createEvent(ANALYTICS_EVENT_NAME, loggingRate);
    mShouldLog = mEvent.shouldLog();
    if (mShouldLog) {
      // The sub event is how the events are distinguished.
      mEvent.setExtra("sub_event", subEvent.toString().toLowerCase(Locale.US));
      mEvent.setExtra("is_service_event", AndroidUtils.isServiceEvent());
      mEvent.setExtra("package_name", mContext.getPackageName());
      setPidAndSid(this);
    }
  }

  /**
   * Chainable setter: a null argument leaves the field absent instead of recording null. The other
   * setters that return this follow the same rule.
   */
  public final DeviceConfigClientEvent setSessionless(@Nullable Boolean sessionless) {
    if (sessionless != null) {
      mEvent.setExtra("sessionless", sessionless);
    }
    return this;
  }

  public final DeviceConfigClientEvent setServerEvalTimestamp(@Nullable Long serverEvalTimestamp) {
    if (serverEvalTimestamp != null) {
      mEvent.setExtra("server_eval_timestamp", serverEvalTimestamp);
    }
    return this;
  }

  public final DeviceConfigClientEvent setErrorMsg(@Nullable String errorMsg) {
    if (errorMsg != null) {
      mEvent.setExtra("error_msg", errorMsg);
    }
    return this;
  }

  public final DeviceConfigClientEvent setLoggingId(@Nullable String loggingId) {
    if (loggingId != null) {
      mEvent.setExtra("logging_id", loggingId);
    }
    return this;
  }

  public final DeviceConfigClientEvent setOldLoggingId(@Nullable String oldLoggingId) {
    if (oldLoggingId != null) {
      mEvent.setExtra("old_logging_id", oldLoggingId);
    }
    return this;
  }

  public final DeviceConfigClientEvent setOldValue(@Nullable String oldValue) {
    if (oldValue != null) {
      mEvent.setExtra("old_value", oldValue);
    }
    return this;
  }

  public final DeviceConfigClientEvent setParamName(@Nullable String paramName) {
    if (paramName != null) {
      mEvent.setExtra("param_name", paramName);
    }
    return this;
  }

  public final DeviceConfigClientEvent setValue(@Nullable String value) {
    if (value != null) {
      mEvent.setExtra("value", value);
    }
    return this;
  }

  public final DeviceConfigClientEvent setValueSource(@Nullable String value) {
    if (value != null) {
      mEvent.setExtra("value_source", value);
    }
    return this;
  }

  /**
   * The JSON is stored as its toString text at call time, so later edits to the object are not
   * reflected; a null argument throws NullPointerException.
   */
  public final void setDebugOnly(JSONObject debugOnly) {
    mEvent.setExtra("debug_only", debugOnly.toString());
  }

  public final void setFailureCount(int failureCount) {
    mEvent.setExtra("failure_count", failureCount);
  }

  /**
   * The otaVersion argument is stored under the react_bundle_version key.
   */
  public final void setReactBundleVersion(int otaVersion) {
    mEvent.setExtra("react_bundle_version", otaVersion);
  }

  public final void setDuration(long duration) {
    mEvent.setExtra("duration", duration);
  }

  /**
   * latency and latency_micros are separate keys; neither setter converts units.
   */
  public final void setLatency(long latency) {
    mEvent.setExtra("latency", latency);
  }

  public final void setLatencyMicros(long latencyMicros) {
    mEvent.setExtra("latency_micros", latencyMicros);
  }

  public final void setServicePushId(long servicePushId) {
    mEvent.setExtra("service_push_id", servicePushId);
  }

  public final void setStartTimestamp(long startTimestamp) {
    mEvent.setExtra("start_timestamp", startTimestamp);
  }

  public final void setValuePropagationMechanism(
      ValuePropagationMechanism valuePropagationMechanism) {
    mEvent.setExtra("value_propagation_mechanism", valuePropagationMechanism.getName());
  }

  /**
   * Writes two keys. The enum is lowercased with Locale.US (ONTHEFLY_STRING becomes
   * "onthefly_string"), and param_name is the same key setParamName writes, but here it is written
   * even when null.
   */
  public final void setValueTypeAndParamName(ValueType valueType, String paramName) {
    mEvent.setExtra("valueType", valueType.toString().toLowerCase(Locale.US));
    mEvent.setExtra("param_name", paramName);
  }

  public final void setProcessName(String processName) {
    mEvent.setExtra("process_name", processName);
  }

  public final void setSource(String source) {
    mEvent.setExtra("source", source);
  }

  /**
   * error_msg is only written when getMessage() is non-null, because it goes through setErrorMsg.
   * The frames are joined by Arrays.toString as "[frame1, frame2]", and an empty stack gives "[]".
   */
  public final void setErrorWithStackTrace(Throwable t) {
    setErrorMsg(t.getMessage());
    mEvent.setExtra("error_stacktrace", Arrays.toString(t.getStackTrace()));
  }

  /**
   * Same stack-trace text as setErrorWithStackTrace, without touching error_msg.
   */
  public final void setErrorStacktrace(Throwable t) {
    mEvent.setExtra("error_stacktrace", Arrays.toString(t.getStackTrace()));
  }

  public final void setInAutomation(boolean inAutomation) {
    mEvent.setExtra("in_automation", inAutomation);
  }

  public final void setSuccessful(boolean isSuccessful) {
    mEvent.setExtra("is_successful", isSuccessful);
  }

  /**
   * Throws unless mShouldLogCalled is true; when sampling said no, it returns quietly without
   * reporting. reportEvent gets false for the flag that ChangeSafetyTestEvent.report passes
   * through as shouldSample.
   */
  public final void log2() {
    if (!mShouldLogCalled) {
      throw CollectionUtils2.newException(
          "shouldLog() should be called before log() and ideally before setting any other fields on"
              + " the event.");
    }
    if (mShouldLog) {
      StaticsProvider.getLogger(mContext).reportEvent(mEvent, false);
    }
  }

  /**
   * Chainable like the other nullable setters; null leaves mobile_config_source unset.
   */
  public final DeviceConfigClientEvent setMobileConfigSource(@Nullable String source) {
    if (source != null) {
      mEvent.setExtra("mobile_config_source", source);
    }
    return this;
  }

  public final DeviceConfigClientEvent setReturnedSource(@Nullable String source) {
    if (source != null) {
      mEvent.setExtra("returned_source", source);
    }
    return this;
  }

  // Other spellings used by callers; each forwards to the setter above of the same field.
  public final void log() {
    // log and logIfEnabled share log2's mShouldLogCalled precondition; neither sets the flag
    // itself.
    log2();
  }

  public final void logIfEnabled() {
    log2();
  }

  public final DeviceConfigClientEvent setErrorMessage(@Nullable String errorMsg) {
    return setErrorMsg(errorMsg);
  }

  /**
   * Writes both error_msg (when the message is non-null) and error_stacktrace.
   */
  public final void setException(Throwable t) {
    setErrorWithStackTrace(t);
  }

  /**
   * setExtra, setExtras, setExtraData and addExtras all write the single debug_only key.
   */
  public final void setExtra(JSONObject extra) {
    setDebugOnly(extra);
  }

  public final void setExtras(JSONObject extras) {
    setDebugOnly(extras);
  }

  public final void setExtraData(JSONObject extras) {
    setDebugOnly(extras);
  }

  public final void addExtras(JSONObject extras) {
    setDebugOnly(extras);
  }

  public final void setParam(ValueType valueType, String paramName) {
    setValueTypeAndParamName(valueType, paramName);
  }

  public final void setValueTypeAndParam(ValueType valueType, String paramName) {
    setValueTypeAndParamName(valueType, paramName);
  }

  public final void setLatencyMs(long latency) {
    setLatency(latency);
  }

  public final void setLatencyNanos(long latency) {
    setLatency(latency);
  }

  public final void setCpuLatency(long latency) {
    setLatencyMicros(latency);
  }

  public final void setOtaVersion(int otaVersion) {
    setReactBundleVersion(otaVersion);
  }

  public final void setSubscribeFailedCount(int failureCount) {
    setFailureCount(failureCount);
  }

  public final DeviceConfigClientEvent setNewValue(@Nullable String value) {
    return setValue(value);
  }

  public final DeviceConfigClientEvent setParamValue(@Nullable String value) {
    return setValue(value);
  }

  public final DeviceConfigClientEvent setNewLoggingId(@Nullable String loggingId) {
    return setLoggingId(loggingId);
  }

  /**
   * The primitive is boxed before the call, so the null check never skips and
   * server_eval_timestamp is always written.
   */
  public final DeviceConfigClientEvent setTimestamp(long serverEvalTimestamp) {
    return setServerEvalTimestamp(serverEvalTimestamp);
  }

  public final DeviceConfigClientEvent setIsSessionless(@Nullable Boolean sessionless) {
    return setSessionless(sessionless);
  }

  /**
   * Static so it can be applied to any event. The sid key holds the thread id from myTid, and any
   * exception is logged under TAG and swallowed so construction continues.
   */
  public static void setPidAndSid(DeviceConfigClientEvent event) {
    try {
      final int pid = android.os.Process.myPid();
      event.mEvent.setExtra("pid", pid);
      final long tid = android.os.Process.myTid();
      event.mEvent.setExtra("sid", tid);
    } catch (Exception e) {
      Log2.logException(TAG, e, "Failed to set pid or sid.");
    }
  }

  /** Helper class to facilitate mocking statics of {@link DeviceConfigClientEvent} in tests. */
  @VisibleForTesting
  public static class StaticsProvider {

    /**
     * Called by both constructors and by ChangeSafetyTestEvent, so replacing it in tests covers
     * every event created here.
     */
    public static AnalyticsEvent createEvent(String eventName, float loggingRate) {
      return new AnalyticsEvent(eventName, loggingRate);
    }

    /**
     * Called by log2 and ChangeSafetyTestEvent.report on each report.
     */
    public static UnifiedTelemetryLogger getLogger(Context context) {
      return UnifiedTelemetryLogger.getInstance(context);
    }
  }

  /** Event reported for change safety tests, carrying metadata about the tested params. */
  public static class ChangeSafetyTestEvent {

    public static final String EVENT_NAME = "oculus_mobile_os_change_safety_test";

    public final Context mContext;
    public final AnalyticsEvent mEvent;

    /**
     * Always uses rate 1.0f and sets package_name unconditionally; unlike the outer class it has
     * no shouldLog decision.
     */
    public ChangeSafetyTestEvent(Context context) {
      mContext = context;
      mEvent = StaticsProvider.createEvent(EVENT_NAME, 1.0f);
      mEvent.setExtra("package_name", mContext.getPackageName());
    }

    /**
     * Builds {"events":[...]} with one object per entry and omits log_rate when it is null. For
     * example, ("a", 0.5) and ("b", null) give
     * {"events":[{"param":"a","log_rate":0.5},{"param":"b"}]}, and an empty list gives
     * {"events":[]}.
     */
    public final void setMetadata(List<Metadata> metadataList) {
      final JSONObject jsonObject = CollectionUtils2.newJsonObject();
      try {
        final JSONArray jsonArray = new JSONArray();
        for (Metadata metadata : metadataList) {
          final JSONObject metadataObj = CollectionUtils2.newJsonObject();
          metadataObj.put("param", metadata.mParam);
          final Double logRate = metadata.mLogRate;
          if (logRate != null) {
            metadataObj.put("log_rate", logRate);
          }
          jsonArray.put(metadataObj);
        }
        jsonObject.put("events", jsonArray);
        mEvent.setExtra("metadata", jsonObject.toString());
      } catch (JSONException e) {
        // On a JSONException the metadata extra is not set at all, so a partly built array is
        // discarded.
        Log2.logException(TAG, e, "setMetadata: exception while constructing json");
      }
    }

    /**
     * Has no mShouldLogCalled precondition; shouldSample is forwarded to reportEvent unchanged.
     */
    public final void report(boolean shouldSample) {
      StaticsProvider.getLogger(mContext).reportEvent(mEvent, shouldSample);
    }

    /**
     * Value holder compared on both fields; equals and hashCode use the same pair so they agree.
     */
    public static class Metadata {
      public final String mParam;
      public final @Nullable Double mLogRate;

      public Metadata(String nonNullParam, @Nullable Double nullableLogRate) {
        mParam = nonNullParam;
        mLogRate = nullableLogRate;
      }

      @Override
      public final boolean equals(@Nullable Object other) {
        if (this == other) {
          return true;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain Metadata.
        if (other == null || getClass() != other.getClass()) {
          return false;
        }
        final Metadata metadata = (Metadata) other;
        return mParam.equals(metadata.mParam) && ObjectsUtil.equal(mLogRate, metadata.mLogRate);
      }

      @Override
      public final int hashCode() {
        return CollectionUtils.hashOf(mParam, mLogRate);
      }
    }
  }
}
