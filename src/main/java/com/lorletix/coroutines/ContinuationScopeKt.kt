@file:JvmName("ContinuationScopeKt")

package com.lorletix.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/** Creates a scope on [context] whose uncaught exceptions resume [continuation] with that exception. */
fun ContinuationScope(context: CoroutineContext, continuation: Continuation<*>): CoroutineScope =
    CoroutineScope(
        context +
        CoroutineExceptionHandler { _, throwable ->
            continuation.resumeWithException(throwable)
        })
