// Stand-in for the maker's GraphQL library: the request types of a GraphQL networker.
package com.facebook.graphql.minimal.service.interfaces;

public interface IRequest {
  interface IBuilder<R extends IRequest, B extends IBody, H extends IHeaders> {}

  interface IBody {
    interface IBuilder<B extends IBody> {}
  }

  interface IHeaders {
    interface IBuilder<H extends IHeaders> {}
  }
}
