/*
 * Converts a timeout to milliseconds and checks its range, so the result always fits in an int.
 */
package app.parcel;

import java.util.concurrent.TimeUnit;

public final class HttpUtil {
  private HttpUtil() {}

  /** duration in milliseconds; rejects negative, too large and sub-millisecond non-zero values. */
  public static long checkDuration(TimeUnit unit, long duration) {
    if (duration < 0) {
      throw new IllegalArgumentException("timeout < 0");
    }
    long millis = unit.toMillis(duration);
    // For example, 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647),
    // so it is rejected.
    if (millis > Integer.MAX_VALUE) {
      throw new IllegalArgumentException("timeout too large.");
    }
    // 500 microseconds truncates to 0 ms; it is refused so that a positive duration never becomes
    // 0.
    if (millis == 0 && duration > 0) {
      throw new IllegalArgumentException("timeout too small.");
    }
    return millis;
  }
}
