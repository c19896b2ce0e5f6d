/*
 * Turns an integer binding key into a LazyProvider, as the other delegate factories here do.
 */
package app.parcel

/** Lazy DI delegates. */
object ProviderDelegate {
  @JvmStatic fun <T> inject(key: Int): LazyProvider<T> = LazyProvider(key)
}
