package com.lorletix.graphql.common;

import parcel.GraphQLCall;
import parcel.GraphQLNetworker;
import parcel.GraphQLRequest;
import parcel.OkHttpNetworkTransport;

import com.facebook.infer.annotation.Nullsafe;
import com.google.common.collect.ImmutableMap;

/**
 * Subclasses must set the transport before the first query, because executeQuery reads it without
 * a null check.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusOkHttpNetworker implements GraphQLNetworker {
   public OkHttpNetworkTransport mOkHttpNetworkTransport;

   @Override
   public final GraphQLCall executeQuery(GraphQLRequest request, ImmutableMap variables, ImmutableMap headers) {
      // The request, variables and headers are passed through to the transport unchanged.
      return this.mOkHttpNetworkTransport.execute(request, variables, headers);
   }
}
