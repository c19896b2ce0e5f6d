/*
 * Turns a parameter name into a Double default: it resolves the name against the client's params
 * map and app context, then keeps the result only if it is a Double.
 */
package com.lorletix.deviceconfigclient;

public final class DoubleParamLookup implements java.util.function.Function {
    public final DeviceConfigClient client;

    public DoubleParamLookup(DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg) {
        DeviceConfigClient client = this.client;
        String paramName = (String) arg;

        ParamsMap paramsMap = client.mParamsMap;

        Object paramValue = ParamsMap.resolveParamDefault(client.mAppContext, paramsMap, paramName);

        // A null or wrongly typed result falls back to ParamsMap.DEFAULT_DOUBLE.
        return paramValue instanceof java.lang.Double
                ? (java.lang.Double) paramValue
                : com.lorletix.deviceconfigclient.ParamsMap.DEFAULT_DOUBLE;
    }
}
