/*
 * Abstract runnable carrying a parameter name, a Double OnValueFetched callback and the owning
 * async-methods object; subclasses supply run.
 */
package com.lorletix.deviceconfigclient;

public abstract class DoubleValueRunnable implements Runnable {
    public DeviceConfigClientAsyncMethods.OnValueFetched<Double> callback;
    public String configParamName;
    public DeviceConfigClientAsyncMethods owner;

    @Override
    public abstract void run();
}
