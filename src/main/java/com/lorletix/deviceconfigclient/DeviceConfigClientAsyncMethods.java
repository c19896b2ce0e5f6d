/*
 * Holds a background executor, a callback executor and the client for asynchronous reads. Also
 * defines the generic OnValueFetched callback, which the Boolean, Long, Double and String value
 * runnables each hold, typed to their value.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.Throwers;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.Executor;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class DeviceConfigClientAsyncMethods {
    public Executor mBgExecutor;
    public Executor mCallbackExecutor;
    public DeviceConfigClient mClient;

    public static void runOnBgThread() {
        throw Throwers.createAndThrow();
    }

    public static void getBooleanAsync() {
        throw Throwers.createAndThrow();
    }

    public static void getStringAsync() {
        throw Throwers.createAndThrow();
    }

    public static void getLongAsync() {
        throw Throwers.createAndThrow();
    }

    public static void getDoubleAsync() {
        throw Throwers.createAndThrow();
    }

    /**
     * Single-method callback that receives the value of type T; being a functional interface, a
     * lambda or method reference can implement it.
     */
    @FunctionalInterface
    public interface OnValueFetched<T> {
        void onValueFetched(T value);
    }
}
