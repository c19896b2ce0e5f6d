/*
 * Holds a shared atomic slot for the current caller token and an atomic counter for numbering
 * tokens; both can be updated from several threads without a lock.
 */
package app.parcel

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** Numbers caller tokens and keeps the one of this app's own uid. */
class CallerTokenCache(@JvmField val context: Context) {
  @JvmField val currentToken = AtomicReference<CallerToken?>()
  @JvmField val counter = AtomicInteger()

  companion object {
    /** The process-wide cache, made on first use under [CacheLock]. */
    @JvmField @Volatile var instance: CallerTokenCache? = null
  }
}
