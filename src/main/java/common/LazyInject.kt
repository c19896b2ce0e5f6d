/*
 * Wraps an integer DI key in a LazyProvider, which resolves the key later.
 */
package common

import app.parcel.LazyProvider

/** Lazy DI delegates. */
object LazyInject {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)
}
