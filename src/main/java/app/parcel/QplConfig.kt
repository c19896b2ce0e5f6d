/*
 * enabled and path are process-wide volatile statics, so a write on any thread is seen by readers
 * without locking; mode belongs to each instance.
 */
package app.parcel

/** QPL settings; when [enabled], finished events are also logged as JSON and written to [path]. */
class QplConfig(val mode: Int) {
  companion object {
    @JvmField @Volatile var enabled = false
    @JvmField @Volatile var path = ""

    @JvmStatic fun isEnabled(): Boolean = enabled
  }
}
