/*
 * Abstract runnable base whose public fields hold the app context, the async work manager, a
 * scheduled executor and a tag for that executor.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public abstract class AsyncWorkRunnable implements Runnable {
    public Context appContext;
    public DeviceConfigClient.AsyncWorkManager manager;
    public ScheduledExecutorService executor;
    public String executorTag;
}
