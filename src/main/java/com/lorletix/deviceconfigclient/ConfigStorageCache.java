/*
 * Reads the V1 cache file by passing its name to ConfigStorageCacheV2.readCache, and turns a null
 * result into an empty StorageInternalRepresentation, so neither method here returns null.
 * readCache is only another name for read.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation;

/** The older (V1) storage cache file; a missing file reads as an empty cache. */
public final class ConfigStorageCache {
  public static final String CACHE_FILE_NAME = "deviceconfig_cache.txt";

  private ConfigStorageCache() {}

  public static StorageInternalRepresentation read(Context context) {
    StorageInternalRepresentation representation =
        ConfigStorageCacheV2.readCache(context, CACHE_FILE_NAME);
    return representation != null ? representation : new StorageInternalRepresentation();
  }

  public static StorageInternalRepresentation readCache(Context context) {
    return read(context);
  }
}
