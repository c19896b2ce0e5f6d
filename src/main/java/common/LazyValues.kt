/*
 * Reads a Kotlin Lazy, and the first read runs the Lazy's initializer.
 */
package common

/** Reads a property delegate's value. */
object LazyValues {
  @JvmStatic fun <T> get(delegate: kotlin.Lazy<T>): T = delegate.value
}
