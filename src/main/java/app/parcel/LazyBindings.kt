/*
 * of makes a fresh LazyProvider for key on each call, deferring the lookup.
 */
package app.parcel

/** Lazy DI delegates. */
object LazyBindings {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)
}
