/*
 * Marks a Continuation used as a callback and adds no members of its own.
 */
package com.lorletix.coroutines

import kotlin.coroutines.Continuation

interface CallbackContinuation<T> : Continuation<T> {

}
