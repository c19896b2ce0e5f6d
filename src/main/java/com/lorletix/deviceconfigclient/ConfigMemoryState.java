/*
 * Holds the client's config values in four maps keyed by param name, one per value type, each
 * paired with its own lock object. It also builds the per-type suppliers and updaters that share
 * those map and lock pairs. Every reader or writer of a map must hold that map's lock. The helpers
 * here take the lock themselves, except appendParamsJson, which expects the caller to hold it.
 * They produce three outputs: a name-to-value copy, a JSON access log of returned params, and the
 * storage form for the cache.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import app.parcel.ParamEntry;
import app.parcel.ServicePushReceiver;

import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation;
import com.lorletix.deviceconfigclient.shared.StorageParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The client's in-memory values, one map per type, each guarded by its own lock. */
public class ConfigMemoryState {
  /** Which storage cache version the state was loaded from. */
  public enum ClientCacheVersion {
    V1,
    V2
  }

  /**
   * Separate locks let the four types be read and updated independently; a map is only touched
   * under the lock of its own type.
   */
  public final Object mBooleanValuesLock = new Object();
  public final Object mDoubleValuesLock = new Object();
  public final Object mLongValuesLock = new Object();
  public final Object mStringValuesLock = new Object();
  public final Map<String, ValueInfo<Boolean>> mBooleanValues = new HashMap<>();
  public final Map<String, ValueInfo<Double>> mDoubleValues = new HashMap<>();
  public final Map<String, ValueInfo<Long>> mLongValues = new HashMap<>();
  public final Map<String, ValueInfo<String>> mStringValues = new HashMap<>();
  public final MemoryStateValueSupplier<Boolean> mBooleanValueSupplier;
  public final MemoryStateValueSupplier<Double> mDoubleValueSupplier;
  public final MemoryStateValueSupplier<Long> mLongValueSupplier;
  public final MemoryStateValueSupplier<String> mStringValueSupplier;
  public final MemoryStateValueUpdater<Boolean> mBooleanValueUpdater;
  public final MemoryStateValueUpdater<Double> mDoubleValueUpdater;
  public final MemoryStateValueUpdater<Long> mLongValueUpdater;
  public final MemoryStateValueUpdater<String> mStringValueUpdater;
  /**
   * These start at V2 and ParamsMapLoader's unknown version; nothing in this class changes them.
   */
  public ClientCacheVersion mMemoryStateSourceVersion = ClientCacheVersion.V2;
  public String mParamsMapVersion = ParamsMapLoader.UNKNOWN_PARAMS_MAP_VERSION;

  /**
   * Each supplier and updater gets the same lock and map for its type, so all of them synchronize
   * on one object per type; all four updaters share the params map entries.
   */
  public ConfigMemoryState(Context context, Map<String, ParamEntry> paramsMapEntries) {
    mBooleanValueSupplier = new MemoryStateValueSupplier<>(mBooleanValuesLock, mBooleanValues);
    mDoubleValueSupplier = new MemoryStateValueSupplier<>(mDoubleValuesLock, mDoubleValues);
    mLongValueSupplier = new MemoryStateValueSupplier<>(mLongValuesLock, mLongValues);
    mStringValueSupplier = new MemoryStateValueSupplier<>(mStringValuesLock, mStringValues);
    mBooleanValueUpdater =
        new MemoryStateValueUpdater<>(context, mBooleanValuesLock, paramsMapEntries, mBooleanValues);
    mDoubleValueUpdater =
        new MemoryStateValueUpdater<>(context, mDoubleValuesLock, paramsMapEntries, mDoubleValues);
    mLongValueUpdater =
        new MemoryStateValueUpdater<>(context, mLongValuesLock, paramsMapEntries, mLongValues);
    mStringValueUpdater =
        new MemoryStateValueUpdater<>(context, mStringValuesLock, paramsMapEntries, mStringValues);
  }

  /** Copies name to value of every entry already returned to a caller. */
  public static void copyValuesLocked(Object lock, Map values, HashMap out) {
    synchronized (lock) {
      // The raw iterator is advanced inside ServicePushReceiver.copyReturnedEntry, which must call
      // next once per call for this loop to end.
      Iterator iterator = values.entrySet().iterator();
      while (iterator.hasNext()) {
        ServicePushReceiver.copyReturnedEntry(iterator, out);
      }
    }
  }

  /** Appends one JSON object per returned param (the access log); the caller holds the lock. */
  public static void appendParamsJson(Map<String, ? extends ValueInfo<?>> values, JSONArray out)
      throws JSONException {
    for (Map.Entry<String, ? extends ValueInfo<?>> entry : values.entrySet()) {
      ValueLoggingIdPair<?> pair = entry.getValue().mPairToReturn;
      // Only params already handed to a caller are written, so a value updated but not read since
      // then does not appear.
      if (pair.mReturned) {
        // A null logging id is written as JSONObject.NULL so the key stays present; putting a
        // plain null would remove it.
        out.put(new JSONObject()
            .put("name", entry.getKey())
            .put("value", String.valueOf(pair.mValue))
            .put("source", pair.mSource.name())
            .put("logging_id", pair.mLoggingId == null ? JSONObject.NULL : pair.mLoggingId));
      }
    }
  }

  /** Adds the storage form of every non-default value of one map. */
  public final void addStorageParams(
      Object lock, Map<String, ? extends ValueInfo<?>> values, StorageInternalRepresentation out) {
    synchronized (lock) {
      for (Map.Entry<String, ? extends ValueInfo<?>> entry : values.entrySet()) {
        // Uses the serialization pair, not the returned one, so the cache gets the newest value
        // even while callers still see the older one.
        ValueLoggingIdPair<?> pair = entry.getValue().mPairForSerialization;
        // Values whose source is DEFAULT_VALUE are left out of the storage form.
        if (pair.mSource == Source.DEFAULT_VALUE) {
          continue;
        }
        // The value is stored as its String.valueOf text, so a null value is stored as the text
        // null.
        StorageParam param = new StorageParam(entry.getKey(), String.valueOf(pair.mValue),
            pair.mLoggingId, pair.mServerEvalTimestamp, pair.mMobileConfigValueSource,
            pair.mValuePropagationMechanism);
        // Sessionless comes from the ValueInfo itself, not from a pair, so it is the same for both
        // pairs.
        param.mIsSessionless = entry.getValue().mSessionless;
        out.Params.add(param);
      }
    }
  }
}
