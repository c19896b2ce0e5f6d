/*
 * Forwards to Throwers.createAndThrow, typed so callers can put throw before it.
 */
package X

import app.parcel.Throwers

/** The exception thrown by modules that hold declarations only. */
object InstantiationGuard {
  @JvmStatic fun createAndThrow(): RuntimeException = Throwers.createAndThrow()
}
