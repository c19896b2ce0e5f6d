/*
 * Turns a binding key into a LazyProvider whose type argument the caller chooses.
 */
package app.parcel

/** Lazy DI delegates for scoped bindings; the app scope serves them. */
object ScopedInjectionDelegate {
  @JvmStatic fun <T> create(key: Int): LazyProvider<T> = LazyProvider(key)
}
