/*
 * of returns a new LazyProvider for key, looked up on its first read.
 */
package app.parcel

/** Lazy DI delegates for system services. */
object LazySystemBindings {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)
}
