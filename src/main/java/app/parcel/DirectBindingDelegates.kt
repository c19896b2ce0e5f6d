/*
 * Returns the same LazyProvider as the typed delegates, typed only as BindingDelegate.
 */
package app.parcel

/** Untyped lazy DI delegates, read through [Provider]. */
object DirectBindingDelegates {
  @JvmStatic fun create(key: Int): BindingDelegate = LazyProvider(key)
}
