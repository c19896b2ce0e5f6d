/*
 * Installs the interceptors shared by the API clients into an HttpClientConfig builder, through a
 * static method of a class that cannot be instantiated.
 */
package com.lorletix.http.core;

import app.parcel.HttpClientConfig;

import com.lorletix.http.core.interceptor.GzipInterceptor;
import com.lorletix.http.core.interceptor.NpeExceptionHandlerInterceptor;
import com.lorletix.http.core.interceptor.debug.DebugGraphApiRecordInterceptor;
import com.lorletix.http.core.interceptor.debug.DebugOnDemandInterceptor;

public final class ApiModule {
  private ApiModule() {}

  /** The interceptors every API client runs; the debug ones act only when their property is set. */
  public static void addCommonInterceptors(HttpClientConfig builder) {
    // The list holds them in this order: the null-pointer handler first, gzip next, and the two
    // debug interceptors last.
    builder.interceptors.add(new NpeExceptionHandlerInterceptor());
    builder.interceptors.add(new GzipInterceptor());
    builder.interceptors.add(new DebugGraphApiRecordInterceptor());
    builder.interceptors.add(new DebugOnDemandInterceptor());
  }
}
