/*
 * Implements logGet by classifying the value's runtime type and, only when the static debugLog
 * flag is set and logging is enabled, writing one formatted line under its tag; otherwise the call
 * has no effect.
 */
package com.lorletix.deviceconfigclient.debug.cache;

import parcel.Log;
import app.parcel.Log2;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;

/** Noop debug cache impl. */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class NoopDebugCache implements DebugCache {
  public static boolean debugLog;

  public static final String TAG = "DeviceConfigNoopCache";

  public NoopDebugCache() {}

  public NoopDebugCache(int i) {}

  @Override
  public final void logGet(final Object val, final String name, final String source) {
    // Boolean, Double, Long and String map to their names; anything else, including null, becomes
    // unknown.
    String type;
    if (val instanceof Boolean) {
      type = "boolean";
    } else if (val instanceof Double) {
      type = "double";
    } else if (val instanceof Long) {
      type = "long";
    } else if (val instanceof String) {
      type = "string";
    } else {
      type = "unknown";
    }

    if (debugLog && Log.isEnabled()) {
      String msg =
          StringFormatUtil.formatStrLocaleSafe(
              "DeviceConfig GET(%s) : %s -> %s (%s)", type, name, val, source);
      Log2.log(TAG, msg);
    }
  }
}
