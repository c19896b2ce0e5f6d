/*
 * Builds a Java peer for a native object: the constructor loads the native library, then creates
 * the native half and stores its handle for the native collectAccessOrder method, which takes a
 * parameter id.
 */
package com.facebook.mobileconfig;

import app.parcel.NativeLibLoader;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;

@Nullsafe(Nullsafe.Mode.LOCAL)
@DoNotStrip
public class MobileConfigOrderGeneration {
    @DoNotStrip
    public final HybridData mHybridData;

    public static native HybridData initHybrid();

    public native void collectAccessOrder(final long paramId);

    public MobileConfigOrderGeneration() {
        // This load must come before initHybrid, because that native call needs the library to be
        // loaded.
        NativeLibLoader.loadLibrary("mobileconfig-stub-funcs");
        mHybridData = initHybrid();
    }
}
