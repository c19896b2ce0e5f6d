/*
 * Callback for a finished storage cache write that signals a full storage cache update on the
 * client only when fetched params changed; a false result does nothing.
 */
package com.lorletix.deviceconfigclient;

public class StorageWriteCallback implements DeviceConfigClient.StorageCacheWriteCallback {
    public final DeviceConfigClient client;

    public StorageWriteCallback(DeviceConfigClient deviceConfigClient) {
        this.client = deviceConfigClient;
    }

    @Override
    public void onComplete(boolean fetchedParamsUpdated) {
        if (fetchedParamsUpdated) {
            DeviceConfigClient.signalFullStorageCacheUpdate(client);
        }
    }
}
