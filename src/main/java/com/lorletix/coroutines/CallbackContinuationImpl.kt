/*
 * Holds a wrapped continuation and a shared resumed flag, both of which must be set before they
 * are read, plus an optional Result callback.
 */
package com.lorletix.coroutines

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
abstract class CallbackContinuationImpl<T> : CallbackContinuation<T> {
    lateinit var wrappedContinuation: Continuation<T>
    lateinit var isResumed: AtomicBoolean
    var lateResumeCallback: ((Result<T>) -> Unit)? = null

}
