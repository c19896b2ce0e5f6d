/*
 * Response class built from a JSONObject that goes whole to GraphQLResponseBase; its constructor
 * is marked DoNotStrip so shrinking keeps it.
 */
package com.lorletix.q4bservice.provision

import app.parcel.GraphQLResponseBase
import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip
import javax.annotation.concurrent.ThreadSafe
import org.json.JSONObject

@GeneratedGraphQL
@ThreadSafe
class TimezoneEstimatorQueryResponseImpl @DoNotStrip constructor(json: JSONObject) :
    GraphQLResponseBase(json), TimezoneEstimatorQueryResponse
