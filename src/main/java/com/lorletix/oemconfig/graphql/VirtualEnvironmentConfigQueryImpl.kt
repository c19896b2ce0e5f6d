/*
 * Implements the query builder with a private GraphQLParams for its variables and names the
 * operation through QUERY_NAME. Unlike the mutation builder, its constructor is public.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLParams
import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
internal class VirtualEnvironmentConfigQueryImpl {
  @GeneratedGraphQL
  class Builder : VirtualEnvironmentConfigQuery.Builder {
    private val params: GraphQLParams = GraphQLParams()
  }
  companion object {
    const val QUERY_NAME = "VirtualEnvironmentConfig"
  }
}
