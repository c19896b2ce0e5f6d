/*
 * Decides whether this app may subscribe without a params map. When the allowlist-limit flag is
 * on, the app's package name must appear in a comma-separated allowlist string, read from the
 * cached value or else the params map default. If the flag is off, or the package is listed, the
 * answer is the no-params-map subscribe flag.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.CollectionUtils;

import java.util.concurrent.Callable;

public class SubscribeCheckCallable implements Callable {
    public final DeviceConfigClient client;

    public SubscribeCheckCallable(DeviceConfigClient deviceConfigClient) {
        this.client = deviceConfigClient;
    }

    @Override
    public final Object call() throws Exception {
        if (DeviceConfigClient.isBooleanParamEnabled(this.client, "oculus_shared_deviceconfig_sessionless:limit_no_params_map_subscribe_to_allowlist")) {
            // The split on commas does no trimming: "a.b,c.d" gives ["a.b","c.d"], but "a.b, c.d"
            // gives " c.d", which never equals "c.d"; an empty string yields one empty entry that
            // matches no package.
            String[] split = ((String) DeviceConfigClient.getCachedValueOrDefault(client, client.mMemoryState.mStringValueSupplier, client.mMDCTypes.mStringInfo, client.mParamsMap.getStringParam(client.mAppContext, "oculus_shared_deviceconfig_sessionless:no_params_map_subscribe_allowlist"), "oculus_shared_deviceconfig_sessionless:no_params_map_subscribe_allowlist")).split(",");
            if (!CollectionUtils.asList(split).contains(this.client.mAppContext.getPackageName())) {
                // An unlisted package is refused whatever the subscribe flag says.
                return Boolean.valueOf(false);
            }
        }
        return Boolean.valueOf(DeviceConfigClient.isBooleanParamEnabled(this.client, "oculus_shared_deviceconfig_sessionless:no_params_map_subscribe"));
    }
}
