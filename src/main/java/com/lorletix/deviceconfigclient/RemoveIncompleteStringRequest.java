/*
 * Forwards a parameter name, id pair and flag to the client's removeIncompleteRequest, fixing the
 * target to mIncompleteGetServerStrings.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.AndroidUtils;

public final class RemoveIncompleteStringRequest implements DeviceConfigClient.TriConsumer {
    public final DeviceConfigClient client;

    public RemoveIncompleteStringRequest(DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final void accept(java.lang.Object arg1, java.lang.Object arg2, java.lang.Object arg3) {
        DeviceConfigClient deviceconfigClient = this.client;
        String paramName = (String)arg1;
        ValueLoggingIdPair pair = (ValueLoggingIdPair) arg2;
        // Arguments are used in order: arg1 as the name, arg2 as the ValueLoggingIdPair, and arg3
        // through AndroidUtils.toBoolean; a wrongly typed first or second argument throws
        // ClassCastException.
        boolean booleanValue = AndroidUtils.toBoolean(arg3);

        DeviceConfigClient.removeIncompleteRequest(deviceconfigClient,paramName,pair,booleanValue,deviceconfigClient.mIncompleteGetServerStrings);
    }
}
