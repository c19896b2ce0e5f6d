/*
 * Holds only the log tag for the storage-to-memory conversion; it cannot be instantiated.
 */
package com.lorletix.deviceconfigclient;

/** Log tag of the code that turns the storage cache into the memory state. */
public final class ConfigStorageAdapter {
  public static final String TAG = "ConfigStorageAdapter";

  private ConfigStorageAdapter() {}
}
