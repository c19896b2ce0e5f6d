/*
 * Maps a parameter name to its local Boolean default by asking the client's params map, with the
 * client's app context, through the Function interface.
 */
package com.lorletix.deviceconfigclient;

public final class BooleanParamLookup implements java.util.function.Function {
    public final DeviceConfigClient client;

    public BooleanParamLookup(DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg) {
        DeviceConfigClient client = this.client;
        String paramName = (String) arg;

        return client.mParamsMap.getBooleanParam(client.mAppContext, paramName);
    }
}
