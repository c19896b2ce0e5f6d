/*
 * Compares a freshly fetched parameter against its in-memory ValueInfo and reports differences as
 * telemetry. reportFetchedParam logs a fetch event when the value or its logging id changed, then,
 * if a memory entry exists, logs a stale-return event when a value already handed out is now
 * outdated. Last, it reports an error if the fetched sessionless flag differs from the stored one.
 * The instance only carries the context, memory state, params map and update consumers; the static
 * method reads the context from it.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.Log2;
import app.parcel.ObjectsUtil;
import app.parcel.FetchedParam;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class ParamFetcher {
  public static final String TAG = "ParamFetcher";

  public final Context mContext;
  public final ConfigMemoryState mMemoryState;
  public final ParamsMap mParamsMap;
  public final DeviceConfigClient.UpdatedValueConsumers mUpdatedValueConsumers;
  public boolean mIsDebugEnvironment = false;

  public ParamFetcher(
      Context context,
      ConfigMemoryState memoryState,
      DeviceConfigClient.UpdatedValueConsumers updatedValueConsumers,
      ParamsMap paramsMap) {
    mContext = context;
    mMemoryState = memoryState;
    mParamsMap = paramsMap;
    mUpdatedValueConsumers = updatedValueConsumers;
  }

  public static void reportFetchedParam(
      ParamFetcher mParamFetcher,
      String paramName,
      FetchedParam request,
      Object value,
      String loggingId,
      boolean sessionless,
      MobileConfigValueSource source,
      long serverValueTimestamp,
      ValueInfo valueInfo) {
    // Null when there is no in-memory entry, so the fetch event then carries no old logging id.
    String oldLoggingId = valueInfo == null ? null : valueInfo.mPairToReturn.mLoggingId;

    // Log the fetch when the value or its logging id differs from the one in memory.
    if (loggingId != null) {
      // A missing memory entry always counts as changed, so a parameter's first fetch with a
      // logging id is always reported.
      if ((valueInfo == null
          || !valueInfo.mPairToReturn.mValue.equals(value)
          || !ObjectsUtil.equal(valueInfo.mPairToReturn.mLoggingId, loggingId))) {
        String oldValue = valueInfo == null ? null : valueInfo.mPairToReturn.mValue.toString();
        String newValue = value.toString();
        DeviceConfigClientEvent event = BooleanUtils.newEvent(
            mParamFetcher.mContext,
                DeviceConfigClientSubEvent.FETCH_CONFIG_PARAM_FROM_MOBILE_CONFIG,
                DeviceConfigTelemetryLogger.sLoggingRateDebug);
        // The sampled event decides through mShouldLog whether its fields are filled and sent at
        // all.
        if (event.mShouldLog) {
          event.setParamName(paramName);
          event.setOldValue(oldValue);
          event.setNewValue(newValue);
          event.setOldLoggingId(oldLoggingId);
          event.setNewLoggingId(loggingId);
          event.setSessionless(sessionless);
          event.setValueSource(source.toString());
          event.setTimestamp(serverValueTimestamp);
          event.setOtaVersion(DeviceConfigTelemetryLogger.sOtaVersion);
          event.setProcessName(DeviceConfigTelemetryLogger.sProcessName);
          event.log();
        }
      }
    }
    // The stale and sessionless checks both compare against stored state, so without an entry only
    // the fetch event can fire.
    if (valueInfo == null) {
      return;
    }
    // Fires only for a value already returned to a caller that differs from both the pending
    // serialized pair and the returned pair. Example: returned 5, serialized 5, fetched 6 gives an
    // event; if the serialized pair is already 6 with the same logging id, the second clause is
    // false and nothing is reported.
    if (valueInfo.mPairToReturn.mReturned
        && (!ObjectsUtil.equal(valueInfo.mPairForSerialization.mValue, value)
                || !ObjectsUtil.equal(valueInfo.mPairForSerialization.mLoggingId, loggingId))
        && (!ObjectsUtil.equal(valueInfo.mPairToReturn.mValue, value)
            || !ObjectsUtil.equal(valueInfo.mPairToReturn.mLoggingId, loggingId))) {
      String oldValue = String.valueOf(valueInfo.mPairToReturn.mValue);
      // The new value and logging id in this event come from the request object, not from the
      // value and loggingId arguments.
      String newValue = request.value == null ? null : String.valueOf(request.value);
      String returnedLoggingId = valueInfo.mPairToReturn.mLoggingId;
      String returnedSource = valueInfo.mPairToReturn.mSource.name();
      MobileConfigValueSource requestSource = request.metadata.source;
      boolean requestSessionless = request.sessionless;
      long requestTimestamp = request.metadata.serverTimestamp;
      DeviceConfigClientEvent event = new DeviceConfigClientEvent(
          mParamFetcher.mContext,
              DeviceConfigClientSubEvent.RETURNED_VALUE_WENT_STALE,
              DeviceConfigTelemetryLogger.sLoggingRateFreshness);
      // Written to the log on every stale return, whether or not the sampled event below is sent.
      Log2.logFormatted(
          DeviceConfigTelemetryLogger.TAG,
          "ReturnedValueWentStale name=%s value=%s oldValue=%s",
          paramName,
          newValue,
          oldValue);
      event.mShouldLogCalled = true;
      if (event.mShouldLog) {
        event.setParamName(paramName);
        event.setOldValue(oldValue);
        event.setNewValue(newValue);
        event.setOldLoggingId(returnedLoggingId);
        event.setNewLoggingId(request.loggingId);
        event.setSessionless(requestSessionless);
        event.setReturnedSource(returnedSource);
        event.setValueSource(requestSource.toString());
        event.setTimestamp(requestTimestamp);
        BooleanUtils.finishEvent(event);
      }
    }
    // Report a fetched sessionless flag that differs from the in-memory state.
    if (valueInfo.mSessionless != sessionless) {
      String msg = BooleanUtils.appendAndBuild("' does not match in-memory state.", CollectionUtils.newStringBuilder()
          .append("Fetched sessionless value of '")
          .append(sessionless));
      DeviceConfigTelemetryLogger.logParamError(
                mParamFetcher.mContext,
                msg,
                paramName);
    }
  }
}
