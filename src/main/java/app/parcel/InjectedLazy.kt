/*
 * Adapts a Provider to kotlin.Lazy. The first read of value calls provider.get once under Kotlin's
 * synchronized lazy, and later reads return that result.
 */
package app.parcel

/** A lazy value read once from [provider]; [create] makes the keyed DI delegate. */
class InjectedLazy<T>(provider: Provider<T>) : kotlin.Lazy<T> {
  private val resolved = lazy(provider::get)

  override val value: T
    get() = resolved.value

  override fun isInitialized(): Boolean = resolved.isInitialized()

  companion object {
    @JvmStatic fun <T> create(key: Int): LazyProvider<T> = LazyProvider(key)
  }
}
