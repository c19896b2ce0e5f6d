/*
 * Only wraps the integer key in a new LazyProvider; the caller chooses the type.
 */
package support

import app.parcel.LazyProvider

/** Lazy DI delegates of coroutine dispatchers. */
object DispatcherInjection {
  @JvmStatic fun <T> lazyInstance(key: Int): LazyProvider<T> = LazyProvider(key)
}
