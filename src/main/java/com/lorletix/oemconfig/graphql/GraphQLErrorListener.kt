/*
 * Resumes the waiting coroutine with a GraphQLException that wraps the reported error, so the
 * updater's retry loop catches it as an ordinary exception.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.OnErrorListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class GraphQLErrorListener(private val continuation: Continuation<Unit>) : OnErrorListener {
  override fun onError(error: Throwable) {
    continuation.resumeWithException(GraphQLException(error))
  }
}
