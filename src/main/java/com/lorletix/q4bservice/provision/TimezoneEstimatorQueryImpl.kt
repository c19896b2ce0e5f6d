/*
 * Implements the timezone estimator query's builder, which holds a fresh GraphQLQueryParams, and
 * names the query TimezoneEstimatorQuery.
 */
package com.lorletix.q4bservice.provision

import app.parcel.GraphQLQueryParams
import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class TimezoneEstimatorQueryImpl {
  companion object {
    const val QUERY_NAME = "TimezoneEstimatorQuery"
  }

  @GeneratedGraphQL
  class Builder : TimezoneEstimatorQuery.Builder {
    val params = GraphQLQueryParams()
  }
}
