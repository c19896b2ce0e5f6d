/*
 * Caches the device access token that the OS's device auth service issues, and fetches it again on
 * demand. fetchToken is the only path that fills mAuthToken. It reuses a fetch already in flight,
 * returns the cached token when no refresh was asked for, and otherwise starts an asynchronous
 * fetch on CompletableFuture's default async executor. forceTokenRefresh only sets a flag that the
 * next fetchToken consumes. All mutable state except the volatile token is read and written under
 * the instance lock.
 */
package com.lorletix.auth.device;

import app.parcel.BindingKey;
import app.parcel.LazyProvider;
import app.parcel.Provider;

import android.app.Application;

import com.facebook.inject.ScopedOn;
import com.lorletix.os.DeviceAuth;
import com.lorletix.ossdk.inject.OsSdkModule;

import java.util.concurrent.CompletableFuture;

/** Holds the device access token, which the OS's device auth service issues; one per app. */
@ScopedOn(Application.class)
public class DeviceAuthTokenStore {
  private final Provider<DeviceAuthTokenSubscriber> mSubscriber =
      new LazyProvider<>(BindingKey.DEVICE_AUTH_TOKEN_SUBSCRIBER);
  private DeviceAuth mDeviceAuth;
  /**
   * Volatile so that getAuthToken can read it without taking the lock the fetch writes it under.
   */
  private volatile String mAuthToken;
  private boolean mRefreshRequested;
  private CompletableFuture<String> mPendingFetch;

  public DeviceAuthTokenStore() {}

  /** The last token fetched, or null before the first fetch completes. */
  public String getAuthToken() {
    return mAuthToken;
  }

  /** Makes the next fetchToken get a new token from the OS. */
  public synchronized void forceTokenRefresh() {
    mRefreshRequested = true;
  }

  /**
   * The stored token, or one fetched from the OS when there is none yet or a refresh was forced;
   * concurrent calls share one fetch. The argument is not read.
   */
  public synchronized CompletableFuture<String> fetchToken(Object unused) {
    if (mPendingFetch != null) {
      return mPendingFetch;
    }
    if (mAuthToken != null && !mRefreshRequested) {
      return CompletableFuture.completedFuture(mAuthToken);
    }
    // The flag is read and cleared together under the lock, so one forceTokenRefresh causes at
    // most one forced fetch. A refresh asked for while a fetch is pending returns early above, so
    // the flag stays set for the first call after that fetch.
    final boolean forceRefresh = mRefreshRequested;
    mRefreshRequested = false;
    final DeviceAuth deviceAuth = deviceAuth();
    // The token is stored under this lock, so the fetch completes only after this call returned.
    final CompletableFuture<String> fetch = CompletableFuture.supplyAsync(() -> {
      String token = deviceAuth.getDeviceAccessToken(forceRefresh);
      synchronized (DeviceAuthTokenStore.this) {
        mAuthToken = token;
      }
      return token;
    });
    mPendingFetch = fetch;
    fetch.whenComplete((token, error) -> {
      synchronized (DeviceAuthTokenStore.this) {
        // Compares by identity so that a completion never clears a newer fetch that has replaced
        // this one.
        if (mPendingFetch == fetch) {
          mPendingFetch = null;
        }
      }
    });
    // Subscribers hear of each token fetched; their failures do not fail the fetch.
    fetch.thenAccept(token -> mSubscriber.get().onTokenRefresh(deviceAuth.context, token));
    return fetch;
  }

  /**
   * Created on first use and then kept; it is only called while fetchToken holds the lock.
   */
  private DeviceAuth deviceAuth() {
    if (mDeviceAuth == null) {
      mDeviceAuth = OsSdkModule.provideDeviceAuth();
    }
    return mDeviceAuth;
  }
}
