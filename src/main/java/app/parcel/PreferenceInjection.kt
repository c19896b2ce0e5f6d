/*
 * lazy returns a new LazyProvider for the key on every call.
 */
package app.parcel

/** Lazy DI delegates. */
object PreferenceInjection {
  @JvmStatic fun <T> lazy(key: Int): LazyProvider<T> = LazyProvider(key)
}
