/*
 * Read-side view of the parameter-to-ValueInfo map. Each lookup synchronizes on the lock object
 * passed in, which must be the one writers use for the same map. An unknown name returns null.
 */
package com.lorletix.deviceconfigclient;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class MemoryStateValueSupplier<T> {
    public final Map<String, ValueInfo<T>> mValues;
    public final Object mValuesLock;

    public MemoryStateValueSupplier(Object valuesLock, Map<String, ValueInfo<T>> values) {
        mValues = values;
        mValuesLock = valuesLock;
    }

    @Nullable
    public final ValueInfo<T> getValueInfo(String paramName) {
        synchronized (mValuesLock) {
            return mValues.get(paramName);
        }
    }
}
