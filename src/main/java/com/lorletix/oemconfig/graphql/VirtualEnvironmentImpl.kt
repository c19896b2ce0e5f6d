/*
 * Wraps a JSON tree in typed model objects for a virtual environment, with ManagementInfo nested
 * inside and ManagementInfoVirtualEnvironment nested inside that. Each class passes its JSONObject
 * straight to TreeJsonModel and declares nothing beyond the interface it implements.
 */
package com.lorletix.oemconfig.graphql

import app.parcel.TreeJsonModel
import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip
import javax.annotation.concurrent.ThreadSafe
import org.json.JSONObject

@GeneratedGraphQL
@ThreadSafe
class VirtualEnvironmentImpl @DoNotStrip constructor(json: JSONObject) :
    TreeJsonModel(json),
    VirtualEnvironment {

    @GeneratedGraphQL
    @ThreadSafe
    class ManagementInfo @DoNotStrip constructor(json: JSONObject) :
        TreeJsonModel(json),
        VirtualEnvironment.ManagementInfo {

        @GeneratedGraphQL
        @ThreadSafe
        class ManagementInfoVirtualEnvironment @DoNotStrip constructor(json: JSONObject) :
            TreeJsonModel(json),
            VirtualEnvironment.ManagementInfo.ManagementInfoVirtualEnvironment
    }
}
