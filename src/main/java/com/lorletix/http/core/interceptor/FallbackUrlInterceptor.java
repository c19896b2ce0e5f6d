/*
 * Abstract request interceptor holding a tag and a settable fallback URL string.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.RequestInterceptor;

public abstract class FallbackUrlInterceptor implements RequestInterceptor {
  public static final String TAG = FallbackUrlInterceptor.class.getSimpleName();

  public String fallbackUrl;
}
