/*
 * Suspends until a CompletableFuture completes, then resumes with its value or its exception.
 * Cancelling the waiting coroutine cancels the future.
 */
@file:JvmName("CompletableFutureExtKt")

package com.lorletix.coroutines

import java.util.concurrent.CompletableFuture
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> CompletableFuture<T>.await(): T =
    suspendCancellableCoroutine { cont ->
        whenComplete { result, exception ->
            if (exception == null) cont.resume(result) else cont.resumeWithException(exception)
        }
        cont.invokeOnCancellation {
            // The true argument asks for interruption, but CompletableFuture ignores that flag.
            cancel(true)
        }
    }
