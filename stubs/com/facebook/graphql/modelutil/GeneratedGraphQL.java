// Stand-in for the maker's GraphQL library: marks code generated from GraphQL documents.
package com.facebook.graphql.modelutil;

public @interface GeneratedGraphQL {}
