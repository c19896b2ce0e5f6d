/*
 * Combines CancellableContinuation with CallbackContinuation and adds no members of its own.
 */
package com.lorletix.coroutines

import kotlinx.coroutines.CancellableContinuation

interface CancellableCallbackContinuation<T> : CancellableContinuation<T>, CallbackContinuation<T> {

}
