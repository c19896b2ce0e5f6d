/*
 * Retrofit error handler that logs a warning with the failing URL and stack trace, then returns
 * the same RetrofitError rather than a wrapper.
 */
package com.lorletix.http.core;

import android.util.Log;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/** Logs each failed API call and hands the error on unchanged. */
public final class LoggingErrorHandler implements ErrorHandler {
  @Override
  public Throwable handleError(RetrofitError cause) {
    Log.w("LoggingErrorHandler", "API call failed: " + cause.getUrl(), cause);
    return cause;
  }
}
