/*
 * Builds one application-scoped GraphQL executor whose two query methods both forward to a single
 * OculusMinimalGraphQLService. The init block wires that service once. It pulls the persisted
 * query provider, HTTP client and base URL from the dependency registries and wraps the client in
 * an OkHttp transport inside a HardwareSchemaOkHttpNetworker. It then hands that networker and the
 * provider to the service, which every later call shares.
 */
package com.lorletix.graphql.hardware.executor

import android.app.Application
import com.facebook.graphql.query.JSONPersistedQueryProvider
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.graphql.hardware.okhttp.HardwareSchemaOkHttpNetworker
import com.lorletix.graphql.shared.interfaces.ICancelableGraphQLQueryExecutor
import com.lorletix.graphql.shared.service.OculusMinimalGraphQLService
import java.util.concurrent.Executor
import app.parcel.BindingKey
import app.parcel.QueryHandle as CancelableQuery
import app.parcel.DiRegistry
import app.parcel.DiResolver
import parcel.GraphQLCallback
import app.parcel.GraphQlQuery as GraphQLQuery
import app.parcel.HttpClient
import parcel.NetworkConfig
import parcel.OkHttpNetworkTransport
import parcel.QueryOptions

@ScopedOn(Application::class)
class HardwareSchemaGraphQLQueryExecutor @Inject constructor() : ICancelableGraphQLQueryExecutor {

  /**
   * Assigned only in the init block, which runs during construction, so it is set before either
   * execute method can be called.
   */
  val minimalGraphQLService: OculusMinimalGraphQLService

  override fun <T> executeQuery(
      query: GraphQLQuery<T>,
      callback: GraphQLCallback<T>,
      queryOptions: QueryOptions,
  ): CancelableQuery = minimalGraphQLService.executeQuery(query, callback, queryOptions)

  /**
   * Same forwarding as executeQuery, but passes the caller's executor through to the service.
   */
  override fun <T> executeQueryOnExecutor(
      query: GraphQLQuery<T>,
      callback: GraphQLCallback<T>,
      queryOptions: QueryOptions,
      executor: Executor,
  ): CancelableQuery = minimalGraphQLService.executeQueryOnExecutor(query, callback, queryOptions, executor)

  init {
    // Each cast throws ClassCastException if the binding holds a different type.
    val internalPersistedQueryProvider =
        DiResolver.getInstance(BindingKey.PERSISTED_QUERY_PROVIDER) as JSONPersistedQueryProvider
    val httpClient = DiResolver.getInstance(BindingKey.HTTP_CLIENT) as HttpClient

    // Plain concatenation with no slash handling, so a base URL that already ends in a slash
    // yields a double slash before graphql.
    val graphqlUrl = (DiRegistry.getInstance(BindingKey.BASE_URL) as String) + "/graphql"
    val networkConfig =
        object : NetworkConfig {
          override fun getUrl(): String = graphqlUrl

          // The transport gets no device token, app token or user agent from this config; only the
          // URL is supplied.
          override fun getDeviceToken(): String? {
            return null
          }

          override fun getAppToken(): String? {
            return null
          }

          override fun getUserAgent(): String? {
            return null
          }
        }

    this.minimalGraphQLService =
        OculusMinimalGraphQLService(
            HardwareSchemaOkHttpNetworker().also {
              // Set right after the no-argument constructor, because that constructor builds no
              // transport of its own.
              it.mOkHttpNetworkTransport = OkHttpNetworkTransport(networkConfig, httpClient)
            },
            internalPersistedQueryProvider)
  }
}
