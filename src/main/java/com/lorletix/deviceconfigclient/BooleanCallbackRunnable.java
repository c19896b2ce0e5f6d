/*
 * Abstract runnable holding a Boolean value together with the BooleanValueRunnable that owns it.
 */
package com.lorletix.deviceconfigclient;

public abstract class BooleanCallbackRunnable implements Runnable {
    public BooleanValueRunnable owner;
    public Boolean value;
}
