/*
 * Implements the mutation's builder, which keeps its variables in a private GraphQLParams, and
 * names the operation through QUERY_NAME.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLParams
import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
internal class HWDeviceConfigUpdateMutationImpl {
  @GeneratedGraphQL
  class Builder
  /**
   * Internal, so builders can be created only within this module.
   */
  internal constructor() : HWDeviceConfigUpdateMutation.Builder {
    private val params: GraphQLParams = GraphQLParams()
  }
  companion object {
    const val QUERY_NAME = "HWDeviceConfigUpdate"
  }
}
