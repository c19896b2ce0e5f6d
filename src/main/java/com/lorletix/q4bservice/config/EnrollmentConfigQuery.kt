/*
 * Marker type for the enrollment config query, with an empty Builder interface and an empty
 * companion.
 */
package com.lorletix.q4bservice.config

import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class EnrollmentConfigQuery {
    @GeneratedGraphQL interface Builder
    companion object
}
