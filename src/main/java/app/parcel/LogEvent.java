/*
 * Stores typed extras in the inherited extras object. Integers, longs and booleans keep their
 * type, floats widen to double, a Throwable becomes its stack trace text, anything else becomes
 * its toString, and null is kept as a null string. put does exactly what putExtra does.
 */
package app.parcel;

import android.util.Log;

/** An app log event; extras are put value first, then key. */
public class LogEvent extends PlatformAnalyticsEvent {

  public LogEvent(String name, boolean reportable) {
    super(name, reportable);
  }

  public void putExtra(Object value, String key) {
    if (value instanceof Integer) {
      extras.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      extras.putLong(key, (Long) value);
    } else if (value instanceof Double || value instanceof Float) {
      // For example, 1.5f is stored as the double 1.5, while Short and Byte fall through to the
      // string branch, so (short) 3 is stored as "3".
      extras.putDouble(key, ((Number) value).doubleValue());
    } else if (value instanceof Boolean) {
      extras.putBoolean(key, (Boolean) value);
    } else if (value instanceof Throwable) {
      extras.putString(key, Log.getStackTraceString((Throwable) value));
    } else {
      extras.putString(key, value == null ? null : value.toString());
    }
  }

  public void put(Object value, String key) {
    putExtra(value, key);
  }
}
