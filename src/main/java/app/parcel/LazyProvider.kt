/*
 * Resolves a DI key on first read through a LazyValue that each instance owns, and serves the same
 * result both as a Provider and as a kotlin.Lazy. get and value both call LazyValue.get, so either
 * path triggers the single resolution.
 */
package app.parcel

/**
 * The DI delegate: resolves [key] on first use, once (through [LazyValue]), and then keeps the
 * value. Every lazy/provider/delegate helper of the code hands out one of these.
 */
open class LazyProvider<T>(@JvmField val key: Int) : Provider<T>, kotlin.Lazy<T> {
  private val resolved = LazyValue<T>(key)

  override fun get(): T = resolved.get()

  override val value: T
    get() = resolved.get()

  override fun isInitialized(): Boolean = resolved.value != null

  companion object {
    @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)
  }
}

/** An untyped [LazyProvider], read back through [Provider.get] and friends. */
typealias LazyDelegate = LazyProvider<Any?>

/**
 * BindingDelegate is the same untyped LazyProvider as LazyDelegate, under another name.
 */
typealias BindingDelegate = LazyProvider<Any?>
