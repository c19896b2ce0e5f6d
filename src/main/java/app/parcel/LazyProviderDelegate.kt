/*
 * inject makes a new LazyProvider for key on each call, holding its own cached value.
 */
package app.parcel

/** Lazy DI delegates. */
object LazyProviderDelegate {
  @JvmStatic fun <T> inject(key: Int): LazyProvider<T> = LazyProvider(key)
}
