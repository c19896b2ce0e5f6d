/*
 * Builds one JSON record per finished auth action and writes it to logcat at info level, after the
 * AuthEvents.EVENT_ACTION prefix. newAction stamps the start with SystemClock.elapsedRealtime, and
 * reportAction subtracts that from a second reading, so wall-clock changes do not affect
 * durations. A record that cannot be built is dropped, and only a warning is logged.
 */
package com.lorletix.auth.logging;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

/** Logs auth actions as AuthEvents.EVENT_ACTION records, with AuthExtras keys. */
public class AuthLogger {
  private static final String TAG = "AuthLogger";

  public AuthLogger() {}

  public AuthAction newAction(String action) {
    return new AuthAction(action, SystemClock.elapsedRealtime());
  }

  /** Logs the outcome of action; throwable, status and tokenType may be null. */
  public void reportAction(AuthAction action, @Nullable Throwable throwable, @Nullable String status,
      @Nullable String tokenType, @Nullable Map<?, ?> extras) {
    JSONObject record = new JSONObject();
    try {
      record.put(AuthExtras.EXTRA_ACTION, action.action);
      // Example: an action started at 10000 ms and reported at 10250 ms logs a duration of 250.
      record.put(AuthExtras.EXTRA_DURATION_MS, SystemClock.elapsedRealtime() - action.startTimeMs);
      record.putOpt(AuthExtras.EXTRA_STATUS, status);
      record.putOpt(AuthExtras.EXTRA_TOKEN_TYPE, tokenType);
      if (throwable != null) {
        record.put(AuthExtras.EXTRA_THROWABLE_CLASS, throwable.getClass().getName());
        record.putOpt(AuthExtras.EXTRA_THROWABLE_MESSAGE, throwable.getMessage());
      }
      if (extras != null) {
        for (Map.Entry<?, ?> extra : extras.entrySet()) {
          // Keys go through String.valueOf, so a null key becomes the text null, and an extra with
          // the same key as a fixed field overwrites that field. A NaN or infinite number raises
          // JSONException, which drops the whole record.
          record.put(String.valueOf(extra.getKey()), extra.getValue());
        }
      }
    } catch (org.json.JSONException e) {
      Log.w(TAG, "Unloggable auth action " + action.action, e);
      return;
    }
    Log.i(TAG, AuthEvents.EVENT_ACTION + " " + record);
  }
}
