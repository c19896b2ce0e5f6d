/*
 * Adds a fixed set of headers, supplied as a map at construction, to each request passing through
 * the interceptor chain. intercept copies the incoming request into a RequestBuilder, hands every
 * map entry to HeaderUtils.addHeader on that builder's header builder, and proceeds with the
 * rebuilt request.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.CollectionUtils;
import common.HeaderUtils;
import common.IteratorUtils;
import common.MapUtils;
import app.parcel.Request;
import app.parcel.RequestBuilder;
import app.parcel.Response;
import app.parcel.Chain;
import app.parcel.RequestInterceptor;

import com.facebook.infer.annotation.Nullsafe;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class RequestHeadersInterceptor implements RequestInterceptor {

  /**
   * Read on every call to intercept, so entries present in this map at that moment are the ones
   * applied.
   */
  public final Map<String, String> requestHeaders;

  public RequestHeadersInterceptor(Map<String, String> requestHeaders) {
    this.requestHeaders = requestHeaders;
  }

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request originalRequest = chain.request;
    RequestBuilder builder = new RequestBuilder(originalRequest);

    Iterator iterator = MapUtils.entryIterator(requestHeaders);
    while (iterator.hasNext()) {
      Map.Entry headers = IteratorUtils.nextEntry(iterator);
      // Each value is cast to String; entries go in the order the map's entry iterator yields
      // them.
      HeaderUtils.addHeader(CollectionUtils.key(headers), (String) headers.getValue(), builder.headersBuilder);
    }

    return chain.proceed(builder.build());
  }
}
