/*
 * Groups one TypeInfo for each of the four supported value types (Boolean, Double, Long and
 * String), such as the info whose default supplier MDCFuture falls back to. Callers can then pick
 * type-specific info without casts.
 */
package com.lorletix.deviceconfigclient;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Information about the mobileconfig data types.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MDCTypes {
    public final TypeInfo<Boolean> mBooleanInfo;
    public final TypeInfo<Double> mDoubleInfo;
    public final TypeInfo<Long> mLongInfo;
    public final TypeInfo<String> mStringInfo;

    public MDCTypes(
            final TypeInfo<Boolean> booleanInfo,
            final TypeInfo<Double> doubleInfo,
            final TypeInfo<Long> longInfo,
            final TypeInfo<String> stringInfo
    ) {
        mBooleanInfo = booleanInfo;
        mDoubleInfo = doubleInfo;
        mLongInfo = longInfo;
        mStringInfo = stringInfo;
    }
}
