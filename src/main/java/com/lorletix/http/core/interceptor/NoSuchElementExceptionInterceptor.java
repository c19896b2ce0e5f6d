/*
 * Rethrows a NoSuchElementException from the rest of the chain with the request URL added to its
 * message, so the failure can be traced to its request.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.AndroidUtils;
import app.parcel.Chain;
import app.parcel.HttpUrl;
import app.parcel.Request;
import app.parcel.RequestInterceptor;
import app.parcel.Response;

import com.facebook.infer.annotation.Nullsafe;

import java.io.IOException;
import java.util.NoSuchElementException;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class NoSuchElementExceptionInterceptor implements RequestInterceptor {
  public NoSuchElementExceptionInterceptor() {}

  public NoSuchElementExceptionInterceptor(int i) {}

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request;
    try {
      return chain.proceed(request);
    } catch (NoSuchElementException e) {
      StringBuilder message = new StringBuilder();
      HttpUrl url = request.url;
      String path = (url != null) ? url.toString() : "[no_url]";
      // A URL longer than 100 characters is cut to its first 100; for example, a 250-character URL
      // contributes 100.
      message.append(path.length() > 100 ? path.substring(0, 100) : path);
      // The marker is appended for any non-null URL, even a short one; a null URL gives "[no_url]"
      // with no marker.
      if (url != null) {
        message.append("[.skipped.]:\t");
      }
      throw new NoSuchElementException(AndroidUtils.buildMessage(e, message));
    }
  }
}
