package com.lorletix.graphql.hardware.interfaces

import com.facebook.graphql.minimal.service.interfaces.IRequest
import app.parcel.HttpRequest as NetworkCall
import app.parcel.ResponseListener as NetworkCallback

/** Marker interface for the networkers used by the Hardware GraphQL Service. */
interface IOculusGraphQLHardwareSchemaNetworker<
    TRequest : IRequest,
    TRequestBuilder : IRequest.IBuilder<TRequest, IRequest.IBody, IRequest.IHeaders>,
    TRequestBodyBuilder : IRequest.IBody.IBuilder<IRequest.IBody>,
    TRequestHeadersBuilder : IRequest.IHeaders.IBuilder<IRequest.IHeaders>,
    TCall : NetworkCall<NetworkCallback>,
>
