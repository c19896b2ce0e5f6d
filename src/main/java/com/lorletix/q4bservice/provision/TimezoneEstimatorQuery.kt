/*
 * Annotated GraphQL query type for the timezone estimator, with an empty builder interface.
 */
package com.lorletix.q4bservice.provision

import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class TimezoneEstimatorQuery {

  @GeneratedGraphQL interface Builder

  companion object
}
