/*
 * Cancellable counterpart of the callback base, with the same three fields. The wrapped
 * continuation is cancellable, and both lateinit fields must be set before use.
 */
package com.lorletix.coroutines

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation

@Suppress("UNCHECKED_CAST")
abstract class CancellableCallbackContinuationImpl<T> : CancellableCallbackContinuation<T> {
    lateinit var wrappedContinuation: CancellableContinuation<T>
    lateinit var isResumed: AtomicBoolean
    var lateResumeCallback: ((Result<T>) -> Unit)? = null

}
