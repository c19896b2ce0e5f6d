/*
 * Maps a parameter name to its local String default from the client's params map, using the
 * client's app context; MobileConfigStringGetter makes the same call for its fallback value.
 */
package com.lorletix.deviceconfigclient;

public final class StringParamLookup implements java.util.function.Function {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public StringParamLookup(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg) {
        com.lorletix.deviceconfigclient.DeviceConfigClient client = this.client;
        java.lang.String paramName = (java.lang.String) arg;

        return client.mParamsMap.getStringParam(client.mAppContext, paramName);
    }
}
