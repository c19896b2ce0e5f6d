/*
 * A fun interface, so a Kotlin lambda can serve as the factory.
 */
package app.parcel

/** Makes a new instance of [T]. */
fun interface Creator<T> {
  fun create(): T
}
