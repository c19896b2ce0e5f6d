/*
 * Holds what a DSAT request needs: a provider of the auth service, bound by key, and a flag for
 * devices without an identity. The static handler completes a waiting ResultHolder with null
 * instead of a token.
 */
package com.lorletix.dsatauth;

import app.parcel.BindingKey;
import app.parcel.LazyProvider;
import app.parcel.Provider;
import app.parcel.ResultHolder;

import com.lorletix.authapi.OVRAuth;

/** Fetches device-scoped access tokens (DSATs) from the OS's auth service. */
public class DsatFetcher {
  /** Set when the device has no identity to get a DSAT for. */
  public boolean mIsDeviceMissingIdentity;
  public final Provider<OVRAuth> mOvrAuth;

  public DsatFetcher() {
    mOvrAuth = new LazyProvider<>(BindingKey.OVR_AUTH);
  }

  /** Without an identity there is no DSAT: the result is null. */
  public static void handleMissingIdentity(ResultHolder holder, DsatFetcher fetcher) {
    holder.set(null);
  }
}
