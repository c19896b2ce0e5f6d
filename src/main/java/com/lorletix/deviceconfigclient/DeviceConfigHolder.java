/*
 * Creates one DeviceConfigClient per process, on first use, with the no-op OTA helper.
 * Double-checked locking on the volatile sClient ensures only the first caller constructs it. The
 * other three getters are aliases of getClient.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import com.lorletix.deviceconfigclient.ota.DeviceConfigNoopOtaHelper;

/** The process-wide DeviceConfigClient, built on first use. */
public final class DeviceConfigHolder {
  private static volatile DeviceConfigClient sClient;

  private DeviceConfigHolder() {}

  public static DeviceConfigClient getClient(Context context) {
    DeviceConfigClient client = sClient;
    if (client == null) {
      synchronized (DeviceConfigHolder.class) {
        client = sClient;
        if (client == null) {
          // Only the first caller's context is used; later callers get the same client whatever
          // context they pass.
          client = new DeviceConfigClient(context, DeviceConfigNoopOtaHelper.INSTANCE, null);
          sClient = client;
        }
      }
    }
    return client;
  }

  public static DeviceConfigClient getInstance(Context context) {
    return getClient(context);
  }

  public static DeviceConfigClient get(Context context) {
    return getClient(context);
  }

  public static DeviceConfigClient getAndroidDeviceConfigClient(Context context) {
    return getClient(context);
  }
}
