// Stand-in for the maker's GraphQL library: the type of an error listed in a GraphQL response.
package com.facebook.graphql.error.interfaces;

public interface IGraphQLError {}
