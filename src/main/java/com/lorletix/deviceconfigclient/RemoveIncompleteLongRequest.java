/*
 * Three-argument consumer that forwards a name, a ValueLoggingIdPair and a flag converted by
 * AndroidUtils.toBoolean to removeIncompleteRequest, always against the client's
 * mIncompleteGetServerLongs; only the target collection differs from the boolean, double and
 * string variants.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.AndroidUtils;

public final class RemoveIncompleteLongRequest implements DeviceConfigClient.TriConsumer {
    public final DeviceConfigClient client;

    public RemoveIncompleteLongRequest(DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final void accept(java.lang.Object paramName, java.lang.Object idPair, java.lang.Object flag) {
        DeviceConfigClient deviceConfigClient = this.client;
        String s = (String)paramName;
        ValueLoggingIdPair pair = (ValueLoggingIdPair) idPair;
        boolean booleanValue = AndroidUtils.toBoolean(flag);
        DeviceConfigClient.removeIncompleteRequest(deviceConfigClient,s,pair,booleanValue,deviceConfigClient.mIncompleteGetServerLongs);
    }
}
