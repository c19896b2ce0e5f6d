/*
 * Forwards to Log2.d with tag and format swapped into Log2's order.
 */
package app.parcel;

/** Debug log with the format first and the tag second. */
public final class DebugLog {
  private DebugLog() {}

  public static void log(String fmt, String tag, Object... args) {
    Log2.d(tag, fmt, args);
  }
}
