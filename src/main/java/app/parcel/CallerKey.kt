/*
 * Captures the binder caller's uid and pid when the key is made, so equal keys mean the same
 * calling process.
 */
package app.parcel

import android.os.Binder

/** Cache key of the current binder caller, taken when the key is made. */
class CallerKey {
  @JvmField val uid: Int = Binder.getCallingUid()
  @JvmField val pid: Int = Binder.getCallingPid()

  override fun equals(other: Any?): Boolean = other is CallerKey && uid == other.uid && pid == other.pid

  /**
   * For example uid 10001 and pid 200 hash to 310231.
   */
  override fun hashCode(): Int = 31 * uid + pid
}
