/*
 * Carries a client error as its cause and reaches the updater through GraphQLErrorListener.
 */
package com.lorletix.oemconfig.graphql

class GraphQLException(
    exception: Throwable,
) : Exception(exception)
