/*
 * of returns a new LazyProvider for key; the binding resolves on first use.
 */
package app.parcel

/** Lazy DI delegates. */
object LazyInjection {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)
}
