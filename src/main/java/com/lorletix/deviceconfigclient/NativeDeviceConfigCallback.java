package com.lorletix.deviceconfigclient;

import com.facebook.infer.annotation.Nullsafe;

/**
 * A {@link DeviceConfigCallback} that is defined in native code.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NativeDeviceConfigCallback extends DeviceConfigCallback {
	@SuppressWarnings("unused")
	public volatile long mNativePtr;

	private native void nativeOnSuccess(long ptr);

	private native void nativeOnFailure(long ptr, final String message);

}
