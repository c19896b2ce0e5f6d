/*
 * Hands out a LazyProvider typed Any? for key; nothing is resolved until it is read.
 */
package app.parcel

/** Untyped lazy DI delegates, read through [Provider]. */
object InjectDelegates {
  @JvmStatic fun create(key: Int): LazyDelegate = LazyProvider(key)
}
