/*
 * context[KEY] gives a coroutine's dispatcher or other interceptor, or null when none is set.
 */
package app.parcel

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** The context key under which a coroutine's dispatcher is found. */
object DispatcherKey {
  @JvmField val KEY: CoroutineContext.Key<ContinuationInterceptor> = ContinuationInterceptor
}
