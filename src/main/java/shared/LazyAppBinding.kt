/*
 * Only constructs a LazyProvider from the integer key; this call does no lookup.
 */
package shared

import app.parcel.LazyProvider

/** Lazy DI delegates of app-scope bindings. */
object LazyAppBinding {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)
}
