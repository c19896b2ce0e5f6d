/*
 * Returns a LazyProvider for the key, typed only as LazyDelegate for callers that read it untyped.
 */
package app.parcel

/** Untyped lazy DI delegates, read through [Provider]. */
object ProviderGetterDelegate2 {
  @JvmStatic fun create(key: Int): LazyDelegate = LazyProvider(key)
}
