package com.lorletix.deviceconfigclient;

import app.parcel.Log2;
import app.parcel.ServicePushReceiver;

/**
 * Receives the config service's push of client values (DC_SET_CLIENT_VALUES) and writes them to
 * the storage cache; errors of one push are collected for its telemetry event.
 */
public class DeviceConfigClientReceiver extends ServicePushReceiver {
  public static final String TAG = "DeviceConfigClientReceiver";

  /** What a pushed param becomes in the storage cache. */
  public enum StorageParamAction {
    ADD,
    ADD_WITH_SCHEMA_DEFAULT_MARKER,
    SKIP
  }

  public boolean mUseDebugLogMessages = false;
  public final StringBuilder mErrorsBuilder = new StringBuilder();

  public static void reportError(DeviceConfigClientReceiver receiver, String error) {
    Log2.w(TAG, error);
    receiver.mErrorsBuilder.append(error).append('\n');
  }

  public static void reportException(DeviceConfigClientReceiver receiver, Exception e) {
    Log2.e(TAG, e, "Service push failed");
    receiver.mErrorsBuilder.append(e).append('\n');
  }
}
