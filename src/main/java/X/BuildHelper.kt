/*
 * Forwards tagged debug and error messages to Log2; logException passes the throwable before the
 * message, which is the order Log2.e takes.
 */
package X

import app.parcel.Log2

/** Debug and error logs of the shared-mode code. */
object BuildHelper {
  @JvmStatic fun q4bDebugLog(tag: String, msg: String) = Log2.d(tag, msg)

  @JvmStatic fun logDebugLog(tag: String, msg: String, e: Throwable?) = Log2.d(tag, msg, e)

  @JvmStatic fun logException(tag: String, e: Throwable?, msg: String) = Log2.e(tag, e, msg)
}
