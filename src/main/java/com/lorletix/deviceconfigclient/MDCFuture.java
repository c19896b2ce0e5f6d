/*
 * Wraps one asynchronous fetch of a named config parameter in a CompletableFuture, together with
 * the policy, type info and start times needed to finish and report it. A producer first asks
 * canAcceptValue whether a value from a given source may complete this future, then calls
 * completeWithValues, which stores the value with its logging id, records completion times and
 * completes the inner future. A reader calls get or awaitValue, which blocks, logs an exposure on
 * every call, and emits a GET_NEW_VALUE telemetry event once per completed pair. If the wait or
 * anything after it throws, including a policy timeout, the reader gets the type's default value
 * and a GET_DEFAULT_VALUE event is sent instead.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.Throwers;
import app.parcel.Log2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.debug.cache.DebugCache;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;
import com.lorletix.deviceconfigclient.shared.logging.ValueType;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is returned when we fetch a value from device config and it holds the future
 * with the param value we're fetching asynchronously.
 */
@TargetApi(Build.VERSION_CODES.S)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MDCFuture<T> {
    public final CompletableFuture<T> mFuture;
    public final Context mAppContext;
    public final ExposureHandler mExposureHandler;
    /**
     * Wall-clock nanoseconds at request start; every latency reported by awaitValue is a reading
     * taken later minus this value.
     */
    public final long mStartTimeNanos;
    /**
     * CPU-time counterpart of mStartTimeNanos, subtracted in the same way to give the CPU
     * latencies.
     */
    public final long mStartCpuTimeNanos;
    public final MDCGetPolicy mPolicy;
    public final TypeInfo<T> mTypeInfo;
    public final DebugCache mDebugCache;
    public final String mParamName;

    /**
     * The value and logging id that completed the future. It is held until the value is returned through
     * {@link #awaitValue()}.
     */
    public @Nullable ValueLoggingIdPair<T> mCompletedValues;

    /**
     * Only completeWithValues sets this and the next field; while they are null, awaitValue logs
     * null completion latencies.
     */
    public @Nullable Long mCompletionTimeNanos;
    public @Nullable Long mCompletionCpuTimeNanos;

    /**
     * Set by completeWithValues and only reported in the GET_NEW_VALUE event.
     */
    public boolean mIsSessionless;
    public final ValueType mValueType;

    public MDCFuture(
            final Context appContext,
            final ExposureHandler exposureHandler,
            final MDCGetPolicy policy,
            final TypeInfo<T> typeInfo,
            final DebugCache debugCache,
            final ValueType valueType,
            final String paramName,
            final CompletableFuture<T> f,
            final long startTimeNanos,
            final long startCpuTimeNanos
    ) {
        mTypeInfo = typeInfo;
        mValueType = valueType;
        mParamName = paramName;
        mIsSessionless = false;
        mFuture = f;

        @Nullable final Integer timeoutInMs = policy.getTimeoutInMs();
        if (timeoutInMs != null) {
            // orTimeout completes this same future with a TimeoutException if nothing completes it
            // within the limit, so the return value can be ignored; awaitValue then catches the
            // exception and returns the default value.
            mFuture.orTimeout(timeoutInMs, TimeUnit.MILLISECONDS);
        }

        mPolicy = policy;
        mExposureHandler = exposureHandler;
        mDebugCache = debugCache;
        mAppContext = appContext;
        mStartTimeNanos = startTimeNanos;
        mStartCpuTimeNanos = startCpuTimeNanos;
    }

    /**
     * Never returns normally: either the helper throws or its result is thrown here.
     */
    public static final void throwUnsupported() {
        throw Throwers.createAndThrow();
    }

    /**
     * Update the future with the new value and logging id to return. The future will hold this completed value until
     * we return it through awaitValue().
     */
    public static final <T> void completeWithValues(final MDCFuture<T> future, final ValueLoggingIdPair<T> values,
            final boolean isSessionless) {
        // The fields are assigned before the future is completed, so a thread woken from
        // mFuture.get() in awaitValue already sees mCompletedValues and passes its null check.
        future.mCompletedValues = values;
        future.mIsSessionless = isSessionless;
        future.mCompletionTimeNanos = AndroidUtils.nanoTime(TimeUnit.NANOSECONDS);
        future.mCompletionCpuTimeNanos = CollectionUtils.threadCpuTime(TimeUnit.NANOSECONDS);
        future.mFuture.complete(values.mValue);
        values.mAccessedMarker.run();
    }

    /**
     * Whether this future may be completed with a value from the given source.
     */
    public static boolean canAcceptValue(final MobileConfigValueSource sourceType, final MDCFuture future, final String fetchMode) {
        // A pending future accepts a value under one of two conditions: the value is a client
        // override, or the policy mode is not ANY_SERVER_VALUE_OK.
        if (future.mFuture.isDone()) {
            // A completed future keeps its value.
            return false;
        }
        if (sourceType == MobileConfigValueSource.MCS_CLIENT_OVERRIDE) {
            return true;
        }
        // Under ANY_SERVER_VALUE_OK a non-SERVER source is refused unless fetchMode equals the
        // CACHED name; for example, source UNKNOWN with fetchMode "CACHED" is accepted, but with
        // any other fetchMode it is refused.
        if (
            (future.mPolicy.getMode() == MDCGetPolicy.Mode.ANY_SERVER_VALUE_OK) &&
            (
                (sourceType != MobileConfigValueSource.SERVER) &&
                (!fetchMode.equals(Source.CACHED.name()))
            )
        ) {
            return false;
        }
        return true;
    }

    public final T get() {
        // Same blocking call and default-value fallback as awaitValue.
        return awaitValue();
    }

    /**
     * Wait for the value future to complete and gracefully fallback to the default value if the future throws.
     * Side effect: logs the exposure of the completed value.
     */
    public final T awaitValue() {
        // Reports this call to StrictMode slow-call detection so that callers on a monitored
        // thread are flagged.
        StrictMode.noteSlowCall("MDCFuture.get can require IO and take a long time to respond to API calls");
        try {
            // Blocks until the future completes, fails or times out; any failure lands in the
            // catch block below.
            final T value = mFuture.get();
            if (mCompletedValues == null) {
                // This exception is caught by the catch below, so a future completed without a
                // pair still yields the default value.
                throw CollectionUtils.newException(
                        "MDCFuture should complete successfully only if there's an attached ValueLoggingIdPair.");
            }
            // Exposure is logged on every read, while the telemetry event below is sent only on
            // the first read of each pair.
            mExposureHandler.logExposure(mParamName, mCompletedValues.mLoggingId, mCompletedValues.mValue, mValueType);
            // mReturned lives on the shared pair, so a GET_NEW_VALUE event is sent once per pair
            // even if several readers await the same value.
            if (!mCompletedValues.mReturned) {
                // Latency is counted from the start of the request to now. For example, a start of
                // 1000 ns and a return at 1250 ns gives 250.
                final long latencyNanos = AndroidUtils.nanoTime(TimeUnit.NANOSECONDS) - mStartTimeNanos;
                final long cpuLatencyNanos = CollectionUtils.threadCpuTime(TimeUnit.NANOSECONDS) - mStartCpuTimeNanos;
                // Time until the fetch value response was received.
                @Nullable final Long completionLatencyNanos = mCompletionTimeNanos == null
                        ? null
                        : mCompletionTimeNanos - mStartTimeNanos;
                // Completion CPU latency, computed the same way and null if completion was never
                // recorded.
                @Nullable final Long completionCpuLatencyNanos = mCompletionCpuTimeNanos == null
                        ? null
                        : mCompletionCpuTimeNanos - mStartCpuTimeNanos;
                final String valueString = String.valueOf(mCompletedValues.mValue);
                final String source = mCompletedValues.mSource.name();
                // UNKNOWN is reported as a null MobileConfig source; any other value is formatted.
                @Nullable final String mcSource = mCompletedValues.mMobileConfigValueSource == MobileConfigValueSource.UNKNOWN ?
						null :
						DeviceConfigClientUtil.formatSource(mCompletedValues.mMobileConfigValueSource.getSource());
                // A default value carries no server evaluation time, so its timestamp is sent as
                // null.
                @Nullable final Long serverEvalTimestamp = Source.DEFAULT_VALUE.name().equals(source)
                        ? null
                        : mCompletedValues.mServerEvalTimestamp;
                final String policyName = mPolicy.getMode().name();
                @Nullable final Integer policyTimeoutInMs = mPolicy.getTimeoutInMs();
                final DeviceConfigClientEvent event = new DeviceConfigClientEvent(mAppContext,
                        DeviceConfigClientSubEvent.GET_NEW_VALUE, DeviceConfigTelemetryLogger.sLoggingRateFreshness);
                event.mShouldLogCalled = true;
                // Building and sending the event happens only when the event decides it should
                // log; mReturned is still set below either way.
                if (event.mShouldLog) {
                    final JSONObject extras = CollectionUtils2.newJsonObject();
                    try {
                        // The extras hold the nanosecond differences computed above; a null
                        // latency or timeout drops that key, because JSONObject.put with a null
                        // value removes the name.
                        extras.put("completionLatencyMs", completionLatencyNanos);
                        extras.put("completionLatencyMicroSeconds", completionCpuLatencyNanos);
                        extras.put("policyName", policyName);
                        extras.put("policyTimeoutInMs", policyTimeoutInMs);
                    } catch (final JSONException jsonException) {
                        Log2.logError(DeviceConfigTelemetryLogger.TAG, jsonException,
                                "logGetNewValue: Exception while constructing json.");
                    }
                    event.setParam(mValueType, mParamName);
                    event.setValue(valueString);
                    event.setSource(source);
                    event.setMobileConfigSource(mcSource);
                    event.setServerEvalTimestamp(serverEvalTimestamp);
                    event.setLatencyNanos(latencyNanos);
                    event.setCpuLatency(cpuLatencyNanos);
                    event.setLoggingId(mCompletedValues.mLoggingId);
                    event.setSessionless(mIsSessionless);
                    event.setOtaVersion(DeviceConfigTelemetryLogger.sOtaVersion);
                    event.setValuePropagationMechanism(mCompletedValues.mValuePropagationMechanism);
                    event.setProcessName(DeviceConfigTelemetryLogger.sProcessName);
                    event.setExtras(extras);
                    event.log();
                }
                // Marking the pair as returned happens after the event, sampled or not, so later
                // reads skip the latency logging.
                mCompletedValues.mReturned = true;
            }
            // The debug cache records the pair's actual source, whereas the fallback path always
            // records DEFAULT_VALUE.
            mDebugCache.logGet(value, mParamName, mCompletedValues.mSource.name());
            return value;
        } catch (final Throwable e) {
            // The default comes from the type's supplier, keyed by parameter name.
            final T defaultValue = mTypeInfo.mDefaultSupplier.apply(mParamName);
            final String valueString = String.valueOf(defaultValue);
            final long latencyNanos = AndroidUtils.nanoTime(TimeUnit.NANOSECONDS) - mStartTimeNanos;
            final long cpuLatencyNanos = CollectionUtils.threadCpuTime(TimeUnit.NANOSECONDS) - mStartCpuTimeNanos;
            final String policyName = mPolicy.getMode().toString();
            @Nullable final Integer policyTimeoutInMs = mPolicy.getTimeoutInMs();
            // Default-value events are built with a separate factory and the success logging rate,
            // and they carry no source, logging id or timestamps.
            final DeviceConfigClientEvent event = BooleanUtils.newDeviceConfigClientEvent(mAppContext,
                    DeviceConfigClientSubEvent.GET_DEFAULT_VALUE, DeviceConfigTelemetryLogger.sLoggingRateSuccess);
            if (event.mShouldLog) {
                final JSONObject extras = CollectionUtils2.newJsonObject();
                try {
                    extras.put("policyName", policyName);
                    extras.put("policyTimeoutInMs", policyTimeoutInMs);
                } catch (final JSONException jsonException) {
                    Log2.logError(DeviceConfigTelemetryLogger.TAG, jsonException,
                            "logGetLatestDefaultValue: Exception while constructing json.");
                }
                event.setParam(mValueType, mParamName);
                event.setValue(valueString);
                event.setLatencyNanos(latencyNanos);
                event.setCpuLatency(cpuLatencyNanos);
                event.setOtaVersion(DeviceConfigTelemetryLogger.sOtaVersion);
                event.setProcessName(DeviceConfigTelemetryLogger.sProcessName);
                event.setExtras(extras);
                // The cause of the fallback is attached so the event shows why the default was
                // used.
                event.setException(e);
                event.log();
            }
            mDebugCache.logGet(defaultValue, mParamName, Source.DEFAULT_VALUE.name());
            return defaultValue;
        }
    }
}
