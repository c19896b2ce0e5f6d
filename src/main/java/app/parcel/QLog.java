/*
 * Static forwarders that keep the tag-and-message call shape and pass every argument, including
 * d's format arguments, to Log2 unchanged.
 */
package app.parcel;

/** Logger of the end-to-end test support; writes through {@link Log2}. */
public final class QLog {
  private QLog() {}

  public static void d(String tag, String msg, Object... args) {
    Log2.d(tag, msg, args);
  }

  public static void i(String tag, String msg) {
    Log2.i(tag, msg);
  }

  public static void e(String tag, String msg, Throwable tr) {
    Log2.e(tag, msg, tr);
  }
}
