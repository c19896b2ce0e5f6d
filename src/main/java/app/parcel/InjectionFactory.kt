/*
 * get makes a new LazyProvider for key on each call; the lookup waits until its first get.
 */
package app.parcel

/** DI providers that resolve on first [Provider.get]. */
object InjectionFactory {
  @JvmStatic fun <T> get(key: Int): LazyProvider<T> = LazyProvider(key)
}
