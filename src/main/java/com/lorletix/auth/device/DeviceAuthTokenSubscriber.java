/*
 * Callback invoked with a Context and a string on token refresh.
 */
package com.lorletix.auth.device;

import android.content.Context;

public interface DeviceAuthTokenSubscriber {
    void onTokenRefresh(Context context, String str);
}
