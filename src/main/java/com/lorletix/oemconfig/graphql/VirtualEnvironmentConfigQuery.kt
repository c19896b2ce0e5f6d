/*
 * Declares the Builder interface that VirtualEnvironmentConfigQueryImpl.Builder implements for
 * this query.
 */
package com.lorletix.oemconfig.graphql

import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class VirtualEnvironmentConfigQuery {
  @GeneratedGraphQL
  interface Builder
  companion object
}
