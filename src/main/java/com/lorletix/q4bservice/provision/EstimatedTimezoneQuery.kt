/*
 * Runs the TimezoneEstimatorQuery through the GraphQL executor taken from the updater's lazy
 * delegate and exposes the answer as a future. The success callback completes it with the
 * xhw_estimate_timezone string, and the error callback fails it with the executor's exception.
 */
package com.lorletix.q4bservice.provision

import app.parcel.CallbackExecutor
import app.parcel.GraphQLQueryExecutor
import app.parcel.GraphQLQueryParams
import app.parcel.GraphQLQuerySpec
import app.parcel.Provider
import com.lorletix.q4b.common.utils.Q4BException
import java.util.concurrent.CompletableFuture

/** Queries the estimated timezone over GraphQL; the input is ignored. */
class EstimatedTimezoneQuery(private val updater: TimezoneUpdater) : (Any?) -> Any {

  override fun invoke(inputValue: Any?): Any {
    // Completed later on CallbackExecutor; a null response, null data or missing field fails it
    // with Q4BException.
    val future = CompletableFuture<String>()
    (Provider.get(updater.graphQLQueryExecutorDelegate) as GraphQLQueryExecutor)
        .execute(
            GraphQLQuerySpec<TimezoneEstimatorQueryResponse>(
                "TimezoneEstimatorQuery",
                GraphQLQueryParams(),
                TimezoneEstimatorQueryResponseImpl::class.java,
                null,
                null,
                false,
                "oculus-q4b-common"),
            { estimatorResponse ->
              (estimatorResponse?.data as TimezoneEstimatorQueryResponse?)
                  ?.getStringValue("xhw_estimate_timezone")
                  ?.let { future.complete(it) }
                  ?: future.completeExceptionally(
                      Q4BException("Estimated timezone is null"))
            },
            future::completeExceptionally,
            CallbackExecutor.INSTANCE)
    // Returned before the query finishes, so callers must chain on it rather than read it at once.
    return future
  }
}
