/*
 * of and create are identical: both only construct a LazyProvider for the key.
 */
package shared

import app.parcel.LazyProvider

/** Lazy DI delegates. */
object LazyBinding {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> create(key: Int): LazyProvider<T> = LazyProvider(key)
}
