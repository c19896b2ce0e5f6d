/*
 * Abstract runnable carrying a parameter name, a String OnValueFetched callback and the owning
 * async-methods object; subclasses supply run.
 */
package com.lorletix.deviceconfigclient;

public abstract class StringValueRunnable implements Runnable {
    public DeviceConfigClientAsyncMethods.OnValueFetched<String> callback;
    public String configParamName;
    public DeviceConfigClientAsyncMethods owner;

    @Override
    public abstract void run();
}
