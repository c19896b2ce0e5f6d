/*
 * Backs each response interface with a GraphQLObject built from a JSONObject, mirroring the
 * interface nesting class for class. Every constructor carries @DoNotStrip, which keeps it from
 * being removed during code shrinking.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.GraphQLObject
import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip

import javax.annotation.concurrent.ThreadSafe

import org.json.JSONObject

@GeneratedGraphQL
@ThreadSafe
class HWDeviceConfigUpdateResponseImpl @DoNotStrip constructor(json: JSONObject) :
    GraphQLObject(json),
    HWDeviceConfigUpdateResponse {
  @GeneratedGraphQL
  @ThreadSafe
  class UpdateOculusDeviceConfigOemConfigs @DoNotStrip constructor(json: JSONObject) :
      GraphQLObject(json),
      HWDeviceConfigUpdateResponse.UpdateOculusDeviceConfigOemConfigs {
    @GeneratedGraphQL
    @ThreadSafe
    class DeviceConfig @DoNotStrip constructor(json: JSONObject) :
        GraphQLObject(json),
        HWDeviceConfigUpdateResponse.UpdateOculusDeviceConfigOemConfigs.DeviceConfig {
      /**
       * The innermost level, which adds nothing to GraphQLObject beyond implementing the
       * KioskConfig interface.
       */
      @GeneratedGraphQL
      @ThreadSafe
      class KioskConfig @DoNotStrip constructor(json: JSONObject) : GraphQLObject(json),
          HWDeviceConfigUpdateResponse.UpdateOculusDeviceConfigOemConfigs.DeviceConfig.KioskConfig
    }
  }
}
