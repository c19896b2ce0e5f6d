/*
 * Wraps a DI key in an untyped LazyProvider through create.
 */
package app.parcel

/** Untyped lazy DI delegates, read through [Provider]. */
object BindingDelegates {
  @JvmStatic fun create(key: Int): BindingDelegate = LazyProvider(key)
}
