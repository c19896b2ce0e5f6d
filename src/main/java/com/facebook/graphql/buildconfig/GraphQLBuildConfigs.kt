package com.facebook.graphql.buildconfig

/**
 * This annotation denotes that the method in the class is @Value for any of the graphql
 * buildconfig.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class GraphQLBuildConfigs {
    /**
     * The empty companion object lets code reference this annotation type's companion, e.g. for
     * extension members.
     */
    companion object
}
