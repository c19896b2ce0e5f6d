/*
 * Static facade over Log2 with no state: d, i, w and e forward their arguments as they are, and
 * debug and error are aliases that go through d and e.
 */
package app.parcel;

/** Application-level logger; writes through {@link Log2}. */
public final class AppLog {
  private AppLog() {}

  public static void d(String tag, String msg) {
    Log2.d(tag, msg);
  }

  public static void debug(String tag, String msg) {
    d(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log2.i(tag, msg);
  }

  public static void w(String tag, String msg) {
    Log2.w(tag, msg);
  }

  public static void e(String tag, String msg, Throwable tr) {
    Log2.e(tag, msg, tr);
  }

  public static void error(String tag, String msg, Throwable tr) {
    e(tag, msg, tr);
  }
}
