/*
 * Adapts the client's shared removeIncompleteRequest helper to a three-argument consumer for
 * boolean reads: it casts the name and id pair, converts the third argument with
 * AndroidUtils.toBoolean, and always passes the client's mIncompleteGetServerBooleans collection.
 */
package com.lorletix.deviceconfigclient;

public final class RemoveIncompleteBooleanRequest implements DeviceConfigClient.TriConsumer {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public RemoveIncompleteBooleanRequest(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final void accept(java.lang.Object paramName, java.lang.Object idPair, java.lang.Object flag) {
        com.lorletix.deviceconfigclient.DeviceConfigClient.removeIncompleteRequest(
                this.client,
                (java.lang.String) paramName,
                (com.lorletix.deviceconfigclient.ValueLoggingIdPair) idPair,
                app.parcel.AndroidUtils.toBoolean(flag),
                this.client.mIncompleteGetServerBooleans
        );
    }
}
