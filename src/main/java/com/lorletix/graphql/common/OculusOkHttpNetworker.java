package com.lorletix.graphql.common;

import app.parcel.GraphQlQuery;
import app.parcel.Networker;
import app.parcel.HttpRequest;
import app.parcel.ResponseListener;
import app.parcel.WrappedHttpRequest;
import parcel.OkHttpNetworkTransport;

import com.facebook.infer.annotation.Nullsafe;
import com.google.common.collect.ImmutableMap;

/**
 * Subclasses must set the transport before the first query, because executeRequest reads it without
 * a null check.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusOkHttpNetworker implements Networker<HttpRequest<ResponseListener>> {
   public OkHttpNetworkTransport mOkHttpNetworkTransport;

   @Override
   public final <T> WrappedHttpRequest executeRequest(GraphQlQuery<T> request, ImmutableMap<String, String> variables, ImmutableMap<String, String> headers) {
      // The request, variables and headers are passed through to the transport unchanged.
      return this.mOkHttpNetworkTransport.execute(request, variables, headers);
   }
}
