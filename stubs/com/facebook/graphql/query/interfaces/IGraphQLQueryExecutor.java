// Stand-in for the maker's GraphQL library: the type of a GraphQL query executor.
package com.facebook.graphql.query.interfaces;

public interface IGraphQLQueryExecutor {}
