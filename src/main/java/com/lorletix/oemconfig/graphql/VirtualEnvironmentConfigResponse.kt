/*
 * Declares the query's response model shape: VirtualEnvironmentConfigResponse nests Me, which
 * nests HwmDevice. Each is a GraphQLModel with no members of its own.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLModel
import com.facebook.graphql.modelutil.GeneratedGraphQL

import javax.annotation.concurrent.ThreadSafe

@GeneratedGraphQL
@Suppress("RemoveRedundantQualifierName")
@ThreadSafe
interface VirtualEnvironmentConfigResponse : GraphQLModel {
  @GeneratedGraphQL
  @Suppress("RemoveRedundantQualifierName")
  @ThreadSafe
  interface Me : GraphQLModel {
    @GeneratedGraphQL
    @Suppress("RemoveRedundantQualifierName")
    @ThreadSafe
    interface HwmDevice : GraphQLModel 
  }
}
