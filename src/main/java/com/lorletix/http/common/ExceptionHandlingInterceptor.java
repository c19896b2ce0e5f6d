/*
 * Request interceptor that passes each request on to the rest of the chain unchanged and returns
 * that chain's response; neither constructor keeps state.
 */
package com.lorletix.http.common;

import app.parcel.Request;
import app.parcel.Response;
import app.parcel.Chain;
import app.parcel.RequestInterceptor;

import com.facebook.infer.annotation.Nullsafe;

import java.io.IOException;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class ExceptionHandlingInterceptor implements RequestInterceptor {
   public ExceptionHandlingInterceptor() {
   }

   // Wraps any failure of the chain in an IOException.
   @Override
   public final Response intercept(Chain chain) throws IOException {
      Request request = chain.request;

      try {
         return chain.proceed(request);
      } catch (Throwable e) {
         // Because Throwable is caught, even an IOException from proceed is wrapped again, so
         // callers reach the first failure only through getCause.
         throw new IOException(e);
      }
   }

   public ExceptionHandlingInterceptor(int unused) {
   }
}
