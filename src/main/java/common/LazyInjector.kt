/*
 * Matches LazyInject: of and inject build identical LazyProviders for a key.
 */
package common

import app.parcel.LazyProvider

/** Lazy DI delegates. */
object LazyInjector {
  @JvmStatic fun <T> of(key: Int): LazyProvider<T> = LazyProvider(key)

  @JvmStatic fun <T> inject(key: Int): LazyProvider<T> = LazyProvider(key)
}
