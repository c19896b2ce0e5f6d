/*
 * Bridges the auth service's asynchronous reply to a ResultHolder, so a request blocked on the
 * holder gets either a token string or the AuthError as its exception.
 */
package com.lorletix.dsatauth;

import app.parcel.ResultHolder;

import com.lorletix.authapi.AuthCredentials;
import com.lorletix.authapi.AuthError;

/** Puts the DSAT of a reply, or its error, into the holder a request waits on. */
public class DsatReplyCallback {
  private final ResultHolder<String> mHolder;
  public final DsatFetcher mFetcher;

  /**
   * The raw ResultHolder argument is stored in a ResultHolder<String> field, an unchecked
   * conversion that the annotation silences, so callers must pass a holder meant for a String.
   */
  @SuppressWarnings("unchecked")
  public DsatReplyCallback(ResultHolder holder, DsatFetcher fetcher) {
    mHolder = holder;
    mFetcher = fetcher;
  }

  public void onSuccess(AuthCredentials credentials) {
    mHolder.set(credentials.mAccessToken);
  }

  public void onError(AuthError error) {
    mHolder.setException(error);
  }
}
