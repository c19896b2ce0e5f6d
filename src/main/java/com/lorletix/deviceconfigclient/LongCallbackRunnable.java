/*
 * Abstract runnable holding a Long value together with the LongValueRunnable that owns it.
 */
package com.lorletix.deviceconfigclient;

public abstract class LongCallbackRunnable implements Runnable {
    public LongValueRunnable owner;
    public Long value;
}
