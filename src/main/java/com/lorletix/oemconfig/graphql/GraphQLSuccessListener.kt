/*
 * Logs under the updater's tag and resumes the waiting coroutine with Unit when the client reports
 * success, ending that update attempt.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLResponse
import app.parcel.Log2
import app.parcel.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GraphQLSuccessListener(private val continuation: Continuation<Unit>) :
    OnSuccessListener {
  override fun onSuccess(response: GraphQLResponse) {
    Log2.info("DeviceConfigUpdater", "Successfully got the response")
    continuation.resume(Unit)
  }
}
