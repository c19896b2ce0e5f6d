/*
 * AuthDatastore implementation that keeps nothing: reads return null or zero, and store and clear
 * calls have no effect.
 */
package com.lorletix.auth.storage;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.auth.credentials.Credentials;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class NoopAuthDatastore implements AuthDatastore {
  public NoopAuthDatastore() {}

  @Override
  @Nullable
  public Credentials getCredentials() {
    return null;
  }

  @Override
  public void storeCredentials(Credentials credentials) {
    // do nothing
  }

  @Override
  public long getCredentialsUpdateTimeMillis() {
    // Zero matches the null credentials from getCredentials, since nothing has ever been stored.
    return 0;
  }

  @Override
  public void clearCredentials() {
    // do nothing
  }

  @Override
  @Nullable
  public String getUserId() {
    return null;
  }

  @Override
  public void clear() {
    // do nothing
  }

  public NoopAuthDatastore(int i) {}
}
