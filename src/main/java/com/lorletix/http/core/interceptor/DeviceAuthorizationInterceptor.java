/*
 * Device-token variant of the authorization interceptor. The base class reads its token-store and
 * logger providers directly in intercept and invalidateToken.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.BindingKey;
import app.parcel.LazyProvider;
import app.parcel.Provider;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.ultralight.Inject;
import com.lorletix.auth.device.DeviceAuthTokenStore;
import com.lorletix.auth.logging.AuthLogger;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceAuthorizationInterceptor extends AuthorizationInterceptor {
  public static final String TAG = DeviceAuthorizationInterceptor.class.getSimpleName();

  public final Provider<DeviceAuthTokenStore> mDeviceAuthTokenStore;

  public final Provider<AuthLogger> mLogger;

  @Inject
  public DeviceAuthorizationInterceptor() {
    super(0);
    // Providers are created from binding keys here, and the values are obtained only when get() is
    // called.
    mDeviceAuthTokenStore = new LazyProvider<>(BindingKey.DEVICE_AUTH_TOKEN_STORE_ID);
    mLogger = new LazyProvider<>(BindingKey.AUTH_LOGGER_ID);
  }
}
