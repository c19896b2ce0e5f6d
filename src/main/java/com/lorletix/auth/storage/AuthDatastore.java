/*
 * Contract for keeping the signed-in user's credentials: implementations store, read and clear
 * them, tell when they were last stored, and expose the user id. clear removes everything, not
 * only the credentials.
 */
package com.lorletix.auth.storage;

import com.lorletix.auth.credentials.Credentials;

import javax.annotation.Nullable;

/** Where the signed-in user's credentials are kept. */
public interface AuthDatastore {
  @Nullable
  Credentials getCredentials();

  void storeCredentials(Credentials credentials);

  /** When the credentials were last stored; 0 when never. */
  long getCredentialsUpdateTimeMillis();

  void clearCredentials();

  @Nullable
  String getUserId();

  /** Removes everything stored. */
  void clear();
}
