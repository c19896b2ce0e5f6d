/*
 * Abstract runnable carrying a parameter name, a Long OnValueFetched callback and the owning
 * async-methods object; subclasses supply run.
 */
package com.lorletix.deviceconfigclient;

public abstract class LongValueRunnable implements Runnable {
    public DeviceConfigClientAsyncMethods.OnValueFetched<Long> callback;
    public String configParamName;
    public DeviceConfigClientAsyncMethods owner;

    @Override
    public abstract void run();
}
