/*
 * Delegates to Kotlin's lazy, which runs initializer on the first read of value under a lock and
 * keeps the result.
 */
package app.parcel

/** Lazy values; every [mode] gives one synchronized initialization. */
object LazyFactory {
  @JvmStatic
  fun <T> create(mode: Any?, initializer: () -> T): kotlin.Lazy<T> = lazy(initializer)
}
