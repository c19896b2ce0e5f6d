/*
 * Turns a parameter name into a Long default by resolving it against the client's params map and
 * app context, the same lookup MobileConfigLongGetter uses for its fallback value.
 */
package com.lorletix.deviceconfigclient;

public final class LongParamLookup implements java.util.function.Function {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public LongParamLookup(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg) {
        com.lorletix.deviceconfigclient.DeviceConfigClient client = this.client;
        java.lang.Object paramValue = com.lorletix.deviceconfigclient.ParamsMap.resolveParamDefault(
                client.mAppContext,
                client.mParamsMap,
                (java.lang.String) arg
        );
        // A null or non-Long result gives ParamsMap.DEFAULT_LONG instead.
        return !(paramValue instanceof java.lang.Long)
                ? com.lorletix.deviceconfigclient.ParamsMap.DEFAULT_LONG
                : (java.lang.Long) paramValue;
    }
}
