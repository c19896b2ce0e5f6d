/*
 * get returns a new LazyProvider for key, so each caller gets its own cached value.
 */
package app.parcel

/** DI providers that resolve on first [Provider.get]. */
object LazyInjectionFactory {
  @JvmStatic fun <T> get(key: Int): LazyProvider<T> = LazyProvider(key)
}
