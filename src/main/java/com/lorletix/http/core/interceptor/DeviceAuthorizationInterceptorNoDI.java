/*
 * Declares state for a device interceptor without injection: a context and a token store assigned
 * directly instead of through providers.
 */
package com.lorletix.http.core.interceptor;

import android.annotation.TargetApi;
import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.auth.device.DeviceAuthTokenStoreNoDI;

@Nullsafe(Nullsafe.Mode.LOCAL)
@TargetApi(24)
public abstract class DeviceAuthorizationInterceptorNoDI extends AuthorizationInterceptor {
  public Context mContext;
  public DeviceAuthTokenStoreNoDI mDeviceAuthTokenStore;
}
