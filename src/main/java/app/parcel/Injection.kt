/*
 * Both methods return a new LazyProvider for key; the only difference between them is the name.
 */
package app.parcel

/** Lazy DI delegates. */
object Injection {
  @JvmStatic fun <T> lazy(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> lazyInstance(key: Int): LazyProvider<T> = LazyProvider(key)
}
