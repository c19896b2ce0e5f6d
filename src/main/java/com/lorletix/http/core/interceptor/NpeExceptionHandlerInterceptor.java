/*
 * Catches a NullPointerException from the rest of the chain and rethrows the exception
 * CollectionUtils.createException builds from its message, keeping only that message.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.CollectionUtils;
import app.parcel.Chain;
import app.parcel.Response;
import app.parcel.RequestInterceptor;

import com.facebook.infer.annotation.Nullsafe;

import java.io.IOException;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class NpeExceptionHandlerInterceptor implements RequestInterceptor {
  public NpeExceptionHandlerInterceptor() {}

  public NpeExceptionHandlerInterceptor(int i) {}

  @Override
  public final Response intercept(Chain chain) throws IOException {
    try {
      return chain.proceed(chain.request);
    } catch (NullPointerException e) {
      throw CollectionUtils.createException(e.getMessage());
    }
  }
}
