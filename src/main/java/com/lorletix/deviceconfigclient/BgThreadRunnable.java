/*
 * Abstract runnable holding a wrapped background runnable and the async-methods object that owns
 * it.
 */
package com.lorletix.deviceconfigclient;

public abstract class BgThreadRunnable implements Runnable {
    public Runnable bgThreadRunnable;
    public DeviceConfigClientAsyncMethods owner;
}
