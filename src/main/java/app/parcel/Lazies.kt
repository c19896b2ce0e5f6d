/*
 * Each call makes a new LazyProvider for key; nothing is looked up until its first read.
 */
package app.parcel

/** Lazy DI delegates. */
object Lazies {
  @JvmStatic fun <T> lazyBinding(key: Int): LazyProvider<T> = LazyProvider(key)
}
