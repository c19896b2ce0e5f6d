/*
 * Abstract runnable holding a Double value together with the DoubleValueRunnable that owns it.
 */
package com.lorletix.deviceconfigclient;

public abstract class DoubleCallbackRunnable implements Runnable {
    public DoubleValueRunnable owner;
    public Double value;
}
