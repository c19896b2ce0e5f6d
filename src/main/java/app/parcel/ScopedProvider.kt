/*
 * of and lazyOf both build a new LazyProvider for the key, so either one can be used.
 */
package app.parcel

/** Lazy DI delegates for scoped bindings; the app scope serves them. */
object ScopedProvider {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> lazyOf(key: Int): LazyProvider<T> = LazyProvider(key)
}
