/*
 * Names the query EnrollmentConfigQuery and gives each Builder its own fresh GraphQLQueryParams
 * instance.
 */
package com.lorletix.q4bservice.config

import app.parcel.GraphQLQueryParams
import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class EnrollmentConfigQueryImpl {
    companion object {
        const val QUERY_NAME = "EnrollmentConfigQuery"
    }

    @GeneratedGraphQL
    class Builder : EnrollmentConfigQuery.Builder {
        val params = GraphQLQueryParams()
    }
}
