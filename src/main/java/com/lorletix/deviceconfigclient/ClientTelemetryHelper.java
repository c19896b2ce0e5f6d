/*
 * Logs a GET_NEW_VALUE telemetry event when a stored config value is handed to a caller, sampled
 * at the freshness logging rate. The static block builds, once per class load, the set of
 * mobileconfig source names that count as a default. logValueRetrieved uses that set together with
 * the client's own Source to decide whether the value is a default. A default is reported under
 * Source.DEFAULT_VALUE and hides the server eval timestamp.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import androidx.annotation.Nullable;

import app.parcel.BooleanUtils;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;
import com.lorletix.deviceconfigclient.shared.logging.ValueType;

import java.util.HashSet;
import java.util.Set;

/** Telemetry for values handed to callers. */
public final class ClientTelemetryHelper {
  /** Names of the mobileconfig sources that mean the service fell back to a default. */
  public static final Set<String> defaultValueSourceStrings = new HashSet<>();

  static {
    // Each DEFAULT-prefixed source is turned into its int and back through sourceToString, so the
    // set holds the names that fromInt yields.
    for (MobileConfigValueSource source : MobileConfigValueSource.values()) {
      if (source.name().startsWith("DEFAULT")) {
        defaultValueSourceStrings.add(DeviceConfigClientUtil.sourceToString(source.getSource()));
      }
    }
  }

  private ClientTelemetryHelper() {}

  /** Logs the first return of a stored value, with its read latency. */
  public static void logValueRetrieved(Context context, ValueLoggingIdPair<?> pair,
      ValueType valueType, String paramName, long latencyNanos, long cpuLatencyNanos,
      @Nullable Boolean sessionless) {
    DeviceConfigClientEvent event = BooleanUtils.createEvent(context,
        DeviceConfigClientSubEvent.GET_NEW_VALUE, DeviceConfigTelemetryLogger.sLoggingRateFreshness);
    // Events not sampled for logging are dropped before any field is computed.
    if (!event.mShouldLog) {
      return;
    }
    boolean isDefault = pair.mSource == Source.DEFAULT_VALUE
        || defaultValueSourceStrings.contains(pair.mMobileConfigValueSource.name());
    event.setValueTypeAndParamName(valueType, paramName);
    event.setValue(String.valueOf(pair.mValue));
    event.setSource(isDefault ? Source.DEFAULT_VALUE.name() : pair.mSource.name());
    if (pair.mMobileConfigValueSource != MobileConfigValueSource.UNKNOWN) {
      event.setMobileConfigSource(pair.mMobileConfigValueSource.name());
    }
    // Example: a server value with timestamp 1700 logs that timestamp, while a default value, or
    // one with timestamp -1, logs none.
    if (!isDefault && pair.mServerEvalTimestamp != -1L) {
      event.setServerEvalTimestamp(pair.mServerEvalTimestamp);
    }
    event.setLatencyNanos(latencyNanos);
    event.setCpuLatency(cpuLatencyNanos);
    event.setLoggingId(pair.mLoggingId);
    event.setSessionless(sessionless);
    event.setReactBundleVersion(DeviceConfigTelemetryLogger.sOtaVersion);
    event.setValuePropagationMechanism(pair.mValuePropagationMechanism);
    event.setProcessName(DeviceConfigTelemetryLogger.sProcessName);
    event.log2();
  }
}
