/*
 * Routes retrofit's RestAdapter log lines to logcat at debug level under the tag HttpCore.
 */
package com.lorletix.http.core;

import android.util.Log;

import retrofit.RestAdapter;

/** Writes API logging to logcat. */
public final class HttpCoreLogger implements RestAdapter.Log {
  @Override
  public void log(String message) {
    Log.d("HttpCore", message);
  }
}
