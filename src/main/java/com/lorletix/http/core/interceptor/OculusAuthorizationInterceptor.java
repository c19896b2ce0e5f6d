/*
 * Extends AuthorizationInterceptor with three providers: the DSAT fetcher, the user's credentials
 * and the device auth token store. Each is a LazyProvider over a BindingKey and is reached through
 * get().
 */
package com.lorletix.http.core.interceptor;

import app.parcel.BindingKey;
import app.parcel.LazyProvider;
import app.parcel.Provider;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.auth.credentials.Credentials;
import com.lorletix.auth.device.DeviceAuthTokenStore;
import com.lorletix.dsatauth.DsatFetcher;

/** Authorizes requests with the user's access token, or with a DSAT when a request asks for one. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class OculusAuthorizationInterceptor extends AuthorizationInterceptor {
  public final Provider<DsatFetcher> mDsatFetcher;
  public final Provider<Credentials> mCredentialsProvider;
  public final Provider<DeviceAuthTokenStore> mDeviceAuthTokenStore;

  public OculusAuthorizationInterceptor() {
    super(0);
    mDsatFetcher = new LazyProvider<>(BindingKey.DSAT_FETCHER);
    mCredentialsProvider = new LazyProvider<>(BindingKey.CREDENTIALS);
    mDeviceAuthTokenStore = new LazyProvider<>(BindingKey.DEVICE_AUTH_TOKEN_STORE);
  }

  /** Used when there is no user or DSAT token: the device token, or "" when there is none yet. */
  public static String getFallbackToken(OculusAuthorizationInterceptor interceptor) {
    // getAuthToken is called on every use and nothing is cached here, so a token stored later is
    // picked up. A null token becomes the empty string, so the result is never null.
    String token = interceptor.mDeviceAuthTokenStore.get().getAuthToken();
    return token != null ? token : "";
  }
}
