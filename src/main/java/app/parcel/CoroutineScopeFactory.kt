/*
 * Forwards every dispatch decision and toString to delegate unchanged. It therefore runs blocks
 * exactly where delegate would while being a distinct dispatcher object; CoroutineScopes wraps
 * Dispatchers.Default in one.
 */
package app.parcel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable

/** A dispatcher that scopes are made on: it hands every block to [delegate]. */
class CoroutineScopeFactory(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = delegate.isDispatchNeeded(context)

  override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

  override fun toString(): String = delegate.toString()
}
