/*
 * OkHttp authenticator for challenged responses. Returning null tells OkHttp not to retry, so a
 * 401 reaches the caller as it came.
 */
package com.lorletix.http.core;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/** Answers an authentication challenge of the custom endpoint: no credentials, so no retry. */
public final class NoCredentialsAuthenticator implements Authenticator {
  @Override
  public Request authenticate(Route route, Response response) {
    return null;
  }
}
