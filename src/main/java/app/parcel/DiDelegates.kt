/*
 * di returns a new LazyProvider on every call, holding only the key.
 */
package app.parcel

/** Lazy DI delegates. */
object DiDelegates {
  @JvmStatic fun <T> di(key: Int): LazyProvider<T> = LazyProvider(key)
}
