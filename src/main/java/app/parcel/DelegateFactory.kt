/*
 * Each call returns a new LazyProvider for the key; nothing is cached here.
 */
package app.parcel

/** Lazy DI delegates. */
object DelegateFactory {
  @JvmStatic fun <T> create(key: Int): LazyProvider<T> = LazyProvider(key)
}
