/*
 * Declares a nested GraphQLModel shape: VirtualEnvironment nests ManagementInfo, which nests
 * ManagementInfoVirtualEnvironment. None of them declares members of its own.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLModel
import com.facebook.graphql.modelutil.GeneratedGraphQL

import javax.annotation.concurrent.ThreadSafe

@GeneratedGraphQL
@Suppress("RemoveRedundantQualifierName")
@ThreadSafe
interface VirtualEnvironment : GraphQLModel {
  @GeneratedGraphQL
  @Suppress("RemoveRedundantQualifierName")
  @ThreadSafe
  interface ManagementInfo : GraphQLModel {
    @GeneratedGraphQL
    @Suppress("RemoveRedundantQualifierName")
    @ThreadSafe
    interface ManagementInfoVirtualEnvironment : GraphQLModel
  }
}
