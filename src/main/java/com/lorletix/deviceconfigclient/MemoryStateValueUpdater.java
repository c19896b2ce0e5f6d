/*
 * Applies one incoming value for a named parameter to the shared ValueInfo map and decides how far
 * the change reaches. A name missing from the ParamEntry map is logged and gives (false, false). A
 * first-seen name gets a new ValueInfo, inserted under the lock. The flow's fixed CacheUpdateMode
 * is then used; for FETCH, which has none, a mode is chosen: a not-yet-returned value is updated
 * in memory, and a returned value only in serialization unless the main callback answers
 * UpdateNow. Finally, the optional callback receives the pair to return, and the method reports
 * whether anything was modified and whether only the serialized copy now differs.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.Log2;
import app.parcel.ParamEntry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.util.Map;

import javax.annotation.Nullable;

/*MemoryStateValueUpdater updates in memory values corresponding to DeviceConfig param.
* This also contains logic of update flow for any paramName.
* mMainDeviceConfigCallback decides whether a changed value is updated on the fly.
* Information about Source , propagation mechanism and nativeServerTimestamp are updated in ValueInfo.
* This return the modified and serialization Update flag.
*   1 - Modified : value is changed for paramName or value is added for paramName.
*   2 - SerializationUpdate : serialization is updated after update of value. This happen if we update
*   the value and do not return this value.
*
* */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MemoryStateValueUpdater<T> {
    public static final String TAG = "MemoryStateValueUpdater";
    public final Context mContext;
    public final Map<String, ParamEntry> mParamsMapEntries;
    public final Map<String, ValueInfo<T>> mValues;
    public final Object mValuesLock;
    /**
     * Volatile so a change from another thread is seen without locking; it only gates the
     * restart-required debug message.
     */
    public volatile boolean mIsDebugEnvironment;
    @Nullable
    public SubscribeState.MainDeviceConfigCallback mMainDeviceConfigCallback = null;

    public MemoryStateValueUpdater(
        Context appContext,
        Object lock,
        Map<String,ParamEntry> paramsMapEntries,
        Map<String,ValueInfo<T>> values) {
        mContext = appContext;
        mParamsMapEntries = paramsMapEntries;
        mValues = values;
        mValuesLock = lock;
        mIsDebugEnvironment = false;
    }

    /*update the value for paramName and return pair of modified and serializationUpdated flag*/
    public final Pair<Boolean,Boolean> updateValue(
            UpdateFlow flow,
            String paramName,
            T value,
            @Nullable String loggingId,
            long serverTimestamps,
            MobileConfigValueSource mcValueSource,
            @Nullable DeviceConfigClient.TriConsumer<String,ValueLoggingIdPair<T>,Boolean> valueChangedCallback) {

        ParamEntry mcParamInfo = mParamsMapEntries.get(paramName);
        // One false value serves as both flags of the unknown-parameter result.
        Boolean opModified =  AndroidUtils.falseBoolean();
        if (mcParamInfo == null) {
            DeviceConfigTelemetryLogger.logParamError(mContext,"Param not found in in-memory params map while updating memory state", paramName);
            return Pair.create(opModified,opModified);
        }
        boolean opAdded;

        ValueInfo<T> existingValueInfo;
        // Check and insert share one lock so two first-time updates of the same name cannot both
        // create an entry.
        synchronized(mValuesLock) {
            existingValueInfo = mValues.get(paramName);
            if (existingValueInfo == null) {
                // this is the first time when param valueUpdate is called. This will be added.
                boolean sessionless = AndroidUtils.toBoolean(mcParamInfo.sessionlessFlag);
                existingValueInfo = new ValueInfo<>(value,loggingId,sessionless, flow.mSource,
                        serverTimestamps,mcValueSource,flow.mValuePropagationMechanism);
                mValues.put(paramName,existingValueInfo);
                // A fresh insert is ORed into the modified flag below, so it counts as modified
                // even if update reports no change.
                opAdded = true;
            } else {
                opAdded = false;
            }
        }
        // This checks the existing pair's source before the update; for a fresh entry that is the
        // incoming source.
        boolean isClientOverride =
                BooleanUtils.areEqual(existingValueInfo.mPairToReturn.mMobileConfigValueSource,MobileConfigValueSource.MCS_CLIENT_OVERRIDE);
        boolean updatedOnTheFly = false;
        CacheUpdateMode cacheUpdateMode= flow.mCacheUpdateMode;
        // Only FETCH leaves the mode null, so only FETCH reaches this choice.
        if (cacheUpdateMode == null) {
            if (!existingValueInfo.mPairToReturn.mReturned) {
                cacheUpdateMode = CacheUpdateMode.InMemoryAndSerialization;
            } else {
                // Compares with the existing value's equals, so the stored value is assumed
                // non-null; the logging ids may be null.
                boolean sameValue =
                    existingValueInfo.mPairToReturn.mValue.equals(value) &&
                    TextUtils.equals(existingValueInfo.mPairToReturn.mLoggingId,loggingId);
                // Example: value 5 already returned, 7 arrives; if the callback answers UpdateNow,
                // memory and serialization are updated and the value is marked as on-the-fly, and
                // any other answer, or no callback, only serializes 7.
                if (!sameValue) {
                    DeviceConfigCallback mainCallback = mMainDeviceConfigCallback;
                    if (mainCallback != null) {
                        DeviceConfigCallback.ParamChangedResult result =
                                mainCallback.onParamChanged(existingValueInfo.mPairToReturn.mValue, value, paramName);
                        if (result == DeviceConfigCallback.ParamChangedResult.UpdateNow) {
                            cacheUpdateMode = CacheUpdateMode.InMemoryAndSerialization;
                            updatedOnTheFly = true;
                        } else {
                            cacheUpdateMode = CacheUpdateMode.SerializationOnly;
                        }
                    } else {
                        cacheUpdateMode = CacheUpdateMode.SerializationOnly;
                    }
                } else {
                    cacheUpdateMode = CacheUpdateMode.SerializationOnly;
                }
            }
        }
        boolean modified;
        switch (cacheUpdateMode) {
            case ReturnedValueAndSerialization:
                // The non-short-circuit OR makes update run even when opAdded is already true.
                modified = opAdded | existingValueInfo.update(value, loggingId, serverTimestamps, flow.mSource, mcValueSource, flow.mValuePropagationMechanism);
                existingValueInfo.mPairToReturn.mReturned = true;
                break;
            case InMemoryAndSerialization :
                modified = opAdded | existingValueInfo.update(value, loggingId, serverTimestamps, flow.mSource, mcValueSource, flow.mValuePropagationMechanism);
                if (updatedOnTheFly) {
                   existingValueInfo.mValueFromOnTheFlyUpdate = true;
                }
                break;
            case SerializationOnly:
                modified = opAdded | existingValueInfo.updateSerializationOnly(value, loggingId, serverTimestamps, flow.mSource,mcValueSource,flow.mValuePropagationMechanism);
                break;
            case ReturnedValueAndNoSerialization:
                // Mark value as returned without writing it to the cache.
                existingValueInfo.update(value, loggingId, -1L, flow.mSource, MobileConfigValueSource.UNKNOWN,flow.mValuePropagationMechanism);
                existingValueInfo.mPairToReturn.mReturned = true;
                modified = false;
                break;
            default:
                // Log and go on.
                DeviceConfigTelemetryLogger.logError(mContext,"Incorrect CacheUpdateMode");
                modified = false;
                break;
        }
        // In a debug environment, a client override whose new value was only serialized produces a
        // message that a restart is needed to see it.
        if (isClientOverride || mcValueSource == MobileConfigValueSource.MCS_CLIENT_OVERRIDE) {
            if (cacheUpdateMode == CacheUpdateMode.SerializationOnly && !existingValueInfo.mPairToReturn.mValue.equals(value)) {
                // Updating cache and returning old values.
                String packageName = mContext.getPackageName();
                if (mIsDebugEnvironment) {
                    Log2.logFormatted(TAG,"##Maui##: %s: Updated value for %s. App restart is required to get new value.",
                            new Object[] {packageName, paramName});
                }
            }
        }
        if (valueChangedCallback != null) {
            // Called for every known parameter, whether or not anything changed.
            valueChangedCallback.accept(paramName, existingValueInfo.mPairToReturn, existingValueInfo.mSessionless);
        }
        // True only for SerializationOnly when the pair to return differs in value or logging id;
        // for example, returned 5/"a" with incoming 5/"b" gives true, and incoming 5/"a" gives
        // false.
        boolean serializationUpdated =
                cacheUpdateMode == CacheUpdateMode.SerializationOnly &&
                (!existingValueInfo.mPairToReturn.mValue.equals(value) ||
                        !TextUtils.equals(existingValueInfo.mPairToReturn.mLoggingId, loggingId));
        return Pair.create(modified,serializationUpdated);
    }

    /**
     * Flows that update a value:
     * FETCH - the cache update mode is chosen from the state of the existing value.
     * GET_DEVICE - updates the returned value and its serialization.
     * DEFAULT - updates the returned value with the default value, without serialization.
     * */
    public enum UpdateFlow {
        /**
         * FETCH has no fixed mode, so updateValue picks one from the existing entry's state.
         */
        FETCH(null, Source.SERVICE_FETCH, ValuePropagationMechanism.FETCH),
        GET_DEVICE(CacheUpdateMode.ReturnedValueAndSerialization, Source.SERVICE_GET, ValuePropagationMechanism.GET_DEVICE),
        DEFAULT(CacheUpdateMode.ReturnedValueAndNoSerialization, Source.DEFAULT_VALUE,ValuePropagationMechanism.NONE);
        public final @Nullable
        CacheUpdateMode mCacheUpdateMode;
        public final Source mSource;
        public final ValuePropagationMechanism mValuePropagationMechanism;

        UpdateFlow(
                @Nullable CacheUpdateMode cacheUpdateMode,
                Source source,
                ValuePropagationMechanism propagationMechanism) {
            mCacheUpdateMode = cacheUpdateMode;
            mSource = source;
            mValuePropagationMechanism = propagationMechanism;
        }
    }

    /**
     * ReturnedValue modes also mark the pair as returned, SerializationOnly calls
     * updateSerializationOnly, and ReturnedValueAndNoSerialization ignores the update result.
     */
    public enum CacheUpdateMode {
        ReturnedValueAndSerialization,
        InMemoryAndSerialization,
        SerializationOnly,
        ReturnedValueAndNoSerialization
    }
}
