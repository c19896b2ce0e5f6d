/*
 * Backs both response interfaces with JSON. The outer response and its nested
 * OculusDeviceStateUpdate each pass their JSONObject to the GraphQLObject base class. DoNotStrip
 * keeps both constructors through code shrinking.
 */
package com.lorletix.q4b.common.state.graphql

import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip
import org.json.JSONObject
import javax.annotation.concurrent.ThreadSafe
import app.parcel.GraphQLObject as GraphQLModelImpl

@GeneratedGraphQL
@ThreadSafe
internal class OculusDeviceStateUpdateResponseImpl @DoNotStrip constructor(json: JSONObject) : GraphQLModelImpl(json), OculusDeviceStateUpdateResponse {

    @GeneratedGraphQL
    @ThreadSafe
    internal class OculusDeviceStateUpdate @DoNotStrip constructor(json: JSONObject) : GraphQLModelImpl(json), OculusDeviceStateUpdateResponse.OculusDeviceStateUpdate {


    }
}
