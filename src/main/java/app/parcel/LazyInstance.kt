/*
 * create returns a new LazyProvider typed Any? for key, resolved when first read.
 */
package app.parcel

/** Untyped lazy DI delegates. */
object LazyInstance {
  @JvmStatic fun create(key: Int): LazyDelegate = LazyProvider(key)
}
