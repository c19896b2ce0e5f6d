/*
 * Sets the device timezone from a server-side estimate. initializeTimezone chains three
 * asynchronous steps: waiting for a network, fetching the device auth token, then running the
 * GraphQL estimator query. Their outcome goes to TimezoneInitializeCallback. The query and
 * callback classes receive this instance and read its public context and lazy delegates, so
 * dependencies are resolved through Provider.get only when a step runs.
 */
package com.lorletix.q4bservice.provision

import android.app.Application
import android.content.Context
import app.parcel.BindingKey
import app.parcel.CallbackExecutor
import app.parcel.GraphQLQueryExecutor
import app.parcel.GraphQLQueryParams
import app.parcel.GraphQLQuerySpec
import app.parcel.Lazy
import app.parcel.LazyDelegate
import app.parcel.LazyInstance
import app.parcel.Preconditions
import app.parcel.Provider
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.utils.NetworkUtils
import com.lorletix.q4b.common.utils.Q4BException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException

@ScopedOn(Application::class)
class TimezoneUpdater
@Inject
constructor() {

  // Read once at construction; the callback takes the AlarmManager from its application context.
  val appContext: Context = Preconditions.getAppContext()
  val graphQLQueryExecutorDelegate: LazyDelegate =
      Lazy.create(BindingKey.GRAPHQL_QUERY_EXECUTOR)
  val deviceAuthTokenStoreDelegate: LazyDelegate =
      Lazy.create(BindingKey.DEVICE_AUTH_TOKEN_STORE)
  // Created through LazyInstance rather than Lazy; initializeTimezone waits on its network.
  val networkUtilsDelegate: LazyDelegate =
      LazyInstance.create(BindingKey.NETWORK_UTILS)

  companion object {
    // Exposed as a static field, and the callback logs under it too.
    @JvmField val TAG: String = Constants.TAG_PREFIX + "TimezoneUpdater"
  }

  private fun getGraphQLQueryExecutor(): GraphQLQueryExecutor =
      Provider.get(graphQLQueryExecutorDelegate) as GraphQLQueryExecutor

  // Issues the same estimator query as EstimatedTimezoneQuery and returns a future that fails with
  // Q4BException when the field is absent.
  private fun getEstimatedTimezoneFromGraphQL(): CompletableFuture<String> {
    val future = CompletableFuture<String>()
    getGraphQLQueryExecutor()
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
                  ?: future.completeExceptionally(Q4BException("Estimated timezone is null"))
            },
            { exception -> future.completeExceptionally(exception) },
            CallbackExecutor.INSTANCE)
    return future
  }

  // Once a network is up, fetches the device token, then the server's timezone estimate, and hands
  // the outcome to TimezoneInitializeCallback, which sets the system timezone or logs the failure.
  fun initializeTimezone() {
    // Upstream failures reach whenComplete wrapped in CompletionException, so the cause is
    // unwrapped to let the callback recognise a NetworkException. On failure the timezone is null
    // and becomes an empty string, which the callback ignores because it checks the error first.
    val callback = TimezoneInitializeCallback(this)
    (Provider.get(networkUtilsDelegate) as NetworkUtils)
        .requireNetwork()
        .thenCompose { DeviceAuthTokenQuery(this).invoke(it) as CompletableFuture<*> }
        .thenCompose {
          @Suppress("UNCHECKED_CAST")
          EstimatedTimezoneQuery(this).invoke(it) as CompletableFuture<String>
        }
        .whenComplete { timezone, error ->
          callback(timezone.orEmpty(), (error as? CompletionException)?.cause ?: error)
        }
  }
}
