/*
 * Returns a new untyped LazyProvider for key, resolved on its first read.
 */
package app.parcel

/** Untyped lazy DI delegates. */
object Lazy {
  @JvmStatic fun create(key: Int): LazyDelegate = LazyProvider(key)
}
