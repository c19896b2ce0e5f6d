/*
 * Joins prefix and value before the level check, so a null value prints as "null". With no args
 * the text is logged without formatting, so a '%' in it stays literal.
 */
package app.parcel;

/** Outlined log calls. */
public final class LogCalls {
  private LogCalls() {}

  /** Logs prefix + value at debug level under tag. */
  public static void logConcat(String prefix, Object value, String tag) {
    Log2.d(tag, prefix + value);
  }
}
