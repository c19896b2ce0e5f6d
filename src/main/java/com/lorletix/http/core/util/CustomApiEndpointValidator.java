/*
 * Adds an interceptor that checks each request's host against HostUtils before the request goes on
 * down the chain.
 */
package com.lorletix.http.core.util;

import app.parcel.HttpClientConfig;

import com.lorletix.http.core.interceptor.utils.HostUtils;

import java.io.IOException;

public final class CustomApiEndpointValidator {
  private CustomApiEndpointValidator() {}

  /** Makes the client refuse requests to hosts outside the allowed domains. */
  public static void install(HttpClientConfig builder) {
    builder.interceptors.add(chain -> {
      String host = chain.request.url.host;
      if (!HostUtils.INSTANCE.isAllowedHost(host)) {
        // The call fails with this IOException and chain.proceed is not reached, so nothing is
        // sent to the host that was refused.
        throw new IOException("Custom API endpoint not allowed: " + host);
      }
      return chain.proceed(chain.request);
    });
  }
}
