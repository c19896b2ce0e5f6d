/*
 * Describes how the mutation's response model is nested: UpdateOculusDeviceConfigOemConfigs sits
 * inside the response, DeviceConfig inside that, and KioskConfig innermost. Each level is a
 * GraphQLModel with no accessors declared here, and HWDeviceConfigUpdateResponseImpl backs each
 * one with JSON.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLModel
import com.facebook.graphql.modelutil.GeneratedGraphQL

import javax.annotation.concurrent.ThreadSafe

@GeneratedGraphQL
@Suppress("RemoveRedundantQualifierName")
@ThreadSafe
interface HWDeviceConfigUpdateResponse : GraphQLModel {
  @GeneratedGraphQL
  @Suppress("RemoveRedundantQualifierName")
  @ThreadSafe
  interface UpdateOculusDeviceConfigOemConfigs : GraphQLModel {
    @GeneratedGraphQL
    @Suppress("RemoveRedundantQualifierName")
    @ThreadSafe
    interface DeviceConfig : GraphQLModel {
      @GeneratedGraphQL
      @Suppress("RemoveRedundantQualifierName")
      @ThreadSafe
      interface KioskConfig : GraphQLModel 
    }
  }
}
