/*
 * Adapts the shared OkHttp networker to the hardware-schema networker interface and offers two
 * ways to set up its transport. The five-argument constructor builds the OkHttp transport itself
 * from the values it is given. The no-argument constructor leaves the inherited
 * mOkHttpNetworkTransport for the caller to assign before any request is sent.
 */
package com.lorletix.graphql.hardware.okhttp

import com.facebook.graphql.minimal.service.interfaces.IRequest
import com.lorletix.graphql.common.OculusOkHttpNetworker
import com.lorletix.graphql.hardware.interfaces.IOculusGraphQLHardwareSchemaNetworker
import app.parcel.HttpClient
import app.parcel.HttpRequest as NetworkCall
import app.parcel.ResponseListener as NetworkCallback
import parcel.NetworkConfig
import parcel.OkHttpNetworkTransport

/**
 * GraphQL service networker implementation that leverages the framework's OkHttp networking stack.
 */
class HardwareSchemaOkHttpNetworker :
    OculusOkHttpNetworker,
    IOculusGraphQLHardwareSchemaNetworker<
        IRequest,
        IRequest.IBuilder<IRequest, IRequest.IBody, IRequest.IHeaders>,
        IRequest.IBody.IBuilder<IRequest.IBody>,
        IRequest.IHeaders.IBuilder<IRequest.IHeaders>,
        NetworkCall<NetworkCallback>,
    > {

  constructor(
      httpClient: HttpClient,
      graphqlUrl: String?,
      deviceToken: String?,
      appToken: String?,
      userAgent: String?,
  ) {
    this.mOkHttpNetworkTransport =
        OkHttpNetworkTransport(
            object : NetworkConfig {
              override fun getUrl(): String? = graphqlUrl

              override fun getDeviceToken(): String? = deviceToken

              override fun getAppToken(): String? = appToken

              override fun getUserAgent(): String? = userAgent
            },
            httpClient)
  }

  constructor()
}
