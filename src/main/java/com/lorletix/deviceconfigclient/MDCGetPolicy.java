package com.lorletix.deviceconfigclient;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.proguard.annotations.DoNotStripAny;

import javax.annotation.Nullable;

/**
 * This class represents a policy to control the fetching and retrieving get* API behavior of DeviceConfigClient.
 */
@DoNotStripAny
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MDCGetPolicy {
    /**
     * This enum specifies what kind of values an API call is allowed to return.
     */
    public enum Mode {
        /**
         * Any value is allowed.
         */
        ANY_VALUE_OK,
        /**
         * Only server or cached values, or client overrides, are allowed.
         */
        ANY_SERVER_VALUE_OK,
    }

    /**
     * Decides which value sources canAcceptValue allows.
     */
    public MDCGetPolicy.Mode mMode;
    /**
     * A null timeout means that waits are unbounded.
     */
    public @Nullable Integer mTimeoutInMs;

	public MDCGetPolicy(MDCGetPolicy.Mode mode, @Nullable Integer timeoutInMs) {
		mMode = mode;
		mTimeoutInMs = timeoutInMs;
	}

    public static MDCGetPolicy withNoTimeout(MDCGetPolicy.Mode mode) {
        return new MDCGetPolicy(mode, null);
    }

    /**
     * The value is in milliseconds and is applied to the future with orTimeout.
     */
    public static MDCGetPolicy withTimeout(MDCGetPolicy.Mode mode, Integer timeoutInMs) {
        return new MDCGetPolicy(mode, timeoutInMs);
    }

    public @Nullable Integer getTimeoutInMs() {
        return mTimeoutInMs;
    }

    public MDCGetPolicy.Mode getMode() {
        return mMode;
    }
}
