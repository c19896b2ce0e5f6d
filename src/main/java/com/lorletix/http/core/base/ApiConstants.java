/*
 * Shared key names that place a GraphQL request's query text under "doc" and its parameters under
 * "variables".
 */
package com.lorletix.http.core.base;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class ApiConstants {
  /** The key for the query of a GraphQL request. */
  public static final String LATEST_SYNTAX_GRAPHQL_QUERY_KEY = "doc";

  /** The key for the query params of a GraphQL request. */
  public static final String LATEST_SYNTAX_GRAPHQL_QUERY_PARAMS_KEY = "variables";
}
