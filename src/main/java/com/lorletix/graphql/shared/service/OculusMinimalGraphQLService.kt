/*
 * Extends the base GraphQL service so the network callback for a query can be wrapped with a
 * response-dump step. execute first obtains the base callback and returns it directly when
 * enableDumpResponse is false. Otherwise it returns a wrapper that forwards failures unchanged
 * and, for responses, runs the dump step before handing the response to the base callback.
 */
package com.lorletix.graphql.shared.service

import java.io.IOException
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject
import app.parcel.BaseGraphQlService as BaseGraphQLService
import parcel.GraphQLCallback
import app.parcel.GraphQlQuery as GraphQLQuery
import app.parcel.HttpRequest as NetworkCall
import app.parcel.ResponseListener as NetworkCallback
import app.parcel.ResponseWrapper as NetworkResponse
import app.parcel.Networker
import app.parcel.PersistedQueryProvider
import parcel.QueryOptions
import app.parcel.DumpLock as ResponseLock

/**
 * GraphQL service implementation that leverages the framework's default implementation.
 */
class OculusMinimalGraphQLService(
    networker: Networker<NetworkCall<NetworkCallback>>,
    providedQueryProvider: PersistedQueryProvider
) : BaseGraphQLService(networker, providedQueryProvider) {

  private val TAG = OculusMinimalGraphQLService::class.java.simpleName

  /**
   * Controls whether the network response for a GraphQL request is dumped or not. Dumping converts
   * the response headers to JSON and walks the request's query params.
   */
  @JvmField val enableDumpResponse = false

  override fun <T> execute(
      graphQLQuery: GraphQLQuery<T>,
      graphQLCallback: GraphQLCallback<T>,
      queryOptions: QueryOptions,
      executor: Executor
  ): NetworkCallback {
    // Obtained first so that both the direct return and the wrapper share the same downstream
    // callback.
    val delegateCallback = super.execute(graphQLQuery, graphQLCallback, queryOptions, executor)
    if (!enableDumpResponse) {
      return delegateCallback
    }
    return object : NetworkCallback {
      override fun onFailure(networkCall: NetworkCall<NetworkCallback>, failure: Exception) {
        delegateCallback.onFailure(networkCall, failure)
      }

      @Throws(IOException::class)
      override fun onResponse(
          networkCall: NetworkCall<NetworkCallback>,
          networkResponse: NetworkResponse?
      ) {
        try {
          // Only responses to the HorizonNegotiateSDPMutation call are dumped; a null response or
          // any other call name goes straight to the finally block.
          if (networkResponse != null &&
              "HorizonNegotiateSDPMutation" == graphQLQuery.getCallName()) {
            val responseObject = networkResponse.rawResponse
            val headers = responseObject.headers
            val jsonHeaders: JSONObject = JSONObject()
            for (headerName in headers.names()) {
              // A header that JSONObject rejects is skipped, so the remaining headers are still
              // copied.
              try {
                jsonHeaders.put(headerName, headers.get(headerName))
              } catch (exception: JSONException) {}
            }
            jsonHeaders.toString()
            synchronized(ResponseLock::class.java) {
              for ((key, value) in graphQLQuery.getQueryParams().entries()) {}
            }
          }
        } catch (exception: Exception) {} finally {
          // Runs whether or not the dump step threw, since the outer catch swallows every
          // exception, so the delegate always receives the response.
          delegateCallback.onResponse(networkCall, networkResponse)
        }
      }
    }
  }
}
