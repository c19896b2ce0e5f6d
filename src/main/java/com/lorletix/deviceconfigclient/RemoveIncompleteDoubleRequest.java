/*
 * Passes a parameter name, a ValueLoggingIdPair and a flag to the client's removeIncompleteRequest
 * helper, always targeting the mIncompleteGetServerDoubles collection.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.AndroidUtils;

public final class RemoveIncompleteDoubleRequest implements DeviceConfigClient.TriConsumer {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public RemoveIncompleteDoubleRequest(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final void accept(java.lang.Object paramName, java.lang.Object idPair, java.lang.Object flag) {
        com.lorletix.deviceconfigclient.DeviceConfigClient deviceConfigClient = this.client;
        String name = (String) paramName;
        ValueLoggingIdPair valueLoggingIdPair = (ValueLoggingIdPair) idPair;
        // The flag arrives as an Object and is converted with AndroidUtils.toBoolean before being
        // passed as a primitive boolean.
        boolean booleanValue = AndroidUtils.toBoolean(flag);

        DeviceConfigClient.removeIncompleteRequest(deviceConfigClient, name, valueLoggingIdPair, booleanValue, deviceConfigClient.mIncompleteGetServerDoubles);
    }
}
