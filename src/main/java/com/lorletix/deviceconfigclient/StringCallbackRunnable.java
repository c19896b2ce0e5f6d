/*
 * Abstract runnable holding a String value together with the StringValueRunnable that owns it.
 */
package com.lorletix.deviceconfigclient;

public abstract class StringCallbackRunnable implements Runnable {
    public StringValueRunnable owner;
    public String value;
}
