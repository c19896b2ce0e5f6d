/*
 * Wraps a JSON tree in typed model objects for a virtual-environment config response. The outer
 * class, its Me node and that node's HwmDevice node each take a JSONObject and pass it unchanged
 * to TreeJsonModel. None of them adds members beyond the interface it implements.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.TreeJsonModel
import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip
import javax.annotation.concurrent.ThreadSafe
import org.json.JSONObject

@GeneratedGraphQL
@ThreadSafe
class VirtualEnvironmentConfigResponseImpl @DoNotStrip constructor(json: JSONObject) :
    TreeJsonModel(json),
    VirtualEnvironmentConfigResponse {

    @GeneratedGraphQL
    @ThreadSafe
    class Me @DoNotStrip constructor(json: JSONObject) :
        TreeJsonModel(json),
        VirtualEnvironmentConfigResponse.Me {

        @GeneratedGraphQL
        @ThreadSafe
        class HwmDevice @DoNotStrip constructor(json: JSONObject) :
            TreeJsonModel(json),
            VirtualEnvironmentConfigResponse.Me.HwmDevice
    }
}
