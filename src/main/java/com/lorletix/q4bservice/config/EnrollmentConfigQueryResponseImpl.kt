/*
 * Backs each level of the enrollment config query response with a JSONObject through
 * JsonResponseBase, mirroring the nested interfaces so the top-level, Me and HwmDevice types each
 * wrap their own JSON node. Their constructors are marked DoNotStrip so the shrinker keeps them
 * even though no code here calls them.
 */
package com.lorletix.q4bservice.config

import app.parcel.JsonResponseBase
import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip
import javax.annotation.concurrent.ThreadSafe
import org.json.JSONObject

@ThreadSafe
@GeneratedGraphQL
class EnrollmentConfigQueryResponseImpl @DoNotStrip constructor(jsonObject: JSONObject) :
    JsonResponseBase(jsonObject), EnrollmentConfigQueryResponse {

    @ThreadSafe
    @GeneratedGraphQL
    class Me @DoNotStrip constructor(jsonObject: JSONObject) : JsonResponseBase(jsonObject),
        EnrollmentConfigQueryResponse.Me {

        @ThreadSafe
        @GeneratedGraphQL
        class HwmDevice @DoNotStrip constructor(jsonObject: JSONObject) : JsonResponseBase(jsonObject),
            EnrollmentConfigQueryResponse.Me.HwmDevice
    }
}
