/*
 * Same as LazyBinding.create: only constructs a LazyProvider for the key.
 */
package shared

import app.parcel.LazyProvider

/** Lazy DI delegates for scoped bindings; the app scope serves them. */
object ScopedLazyBinding {
  @JvmStatic fun <T> create(key: Int): LazyProvider<T> = LazyProvider(key)
}
