/*
 * Declares the nested response shape of the enrollment config query, a Me object holding an
 * HwmDevice, with no fields of their own.
 */
package com.lorletix.q4bservice.config

import app.parcel.GraphQLModel
import com.facebook.graphql.modelutil.GeneratedGraphQL
import javax.annotation.concurrent.ThreadSafe

@ThreadSafe
@GeneratedGraphQL
interface EnrollmentConfigQueryResponse : GraphQLModel {
    @ThreadSafe
    @GeneratedGraphQL
    interface Me : GraphQLModel {
        @ThreadSafe
        @GeneratedGraphQL
        interface HwmDevice : GraphQLModel {}
    }
}
