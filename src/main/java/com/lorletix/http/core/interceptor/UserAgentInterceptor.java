/*
 * Adds a User-Agent header to each request, using a string fetched from DiRegistry when the
 * interceptor is built, then proceeds down the chain with the rebuilt request.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.BindingKey;
import app.parcel.DiRegistry;
import common.HeaderUtils;
import app.parcel.Request;
import app.parcel.RequestBuilder;
import app.parcel.Response;
import app.parcel.Chain;
import app.parcel.RequestInterceptor;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.ultralight.Inject;

import java.io.IOException;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class UserAgentInterceptor implements RequestInterceptor {

  @Inject
  public UserAgentInterceptor() {
    // Looked up once at construction and cast to String, so later changes to the registry do not
    // reach an existing instance.
    mUserAgentString = (String) DiRegistry.get(BindingKey.USER_AGENT);
  }

  public final String mUserAgentString;

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request originalRequest = chain.request;
    RequestBuilder builder = new RequestBuilder(originalRequest);

    HeaderUtils.addHeader("User-Agent", mUserAgentString, builder.headersBuilder);

    return chain.proceed(builder.build());
  }
}
