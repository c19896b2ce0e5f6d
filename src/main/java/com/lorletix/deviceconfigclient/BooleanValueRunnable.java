/*
 * Abstract runnable carrying a parameter name, a Boolean OnValueFetched callback and the owning
 * async-methods object; subclasses supply run.
 */
package com.lorletix.deviceconfigclient;

public abstract class BooleanValueRunnable implements Runnable {
    public DeviceConfigClientAsyncMethods.OnValueFetched<Boolean> callback;
    public String configParamName;
    public DeviceConfigClientAsyncMethods owner;

    @Override
    public abstract void run();
}
