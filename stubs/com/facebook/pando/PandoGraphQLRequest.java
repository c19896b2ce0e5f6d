// Stand-in for the maker's Pando library: a GraphQL request to be parsed by native code.
package com.facebook.pando;

public interface PandoGraphQLRequest<T> {}
