/*
 * Marker interface that extends the GraphQL query executor without adding methods.
 */
package com.lorletix.graphql.shared.interfaces;

import app.parcel.GraphQLQueryExecutor;

public interface ICancelableGraphQLQueryExecutor extends GraphQLQueryExecutor {
}
