/*
 * Each call makes a new LazyProvider, and each one holds its own cached value.
 */
package app.parcel

/** Lazy DI delegates. */
object InjectionDelegate {
  @JvmStatic fun <T> create(key: Int): LazyProvider<T> = LazyProvider(key)
}
