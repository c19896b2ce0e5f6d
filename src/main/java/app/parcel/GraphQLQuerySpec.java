/*
 * Adds no behavior: the constructor passes all seven arguments unchanged to GraphQlQueryImpl,
 * which replaces null headers with an empty map.
 */
package app.parcel;

import java.util.Map;

/** See GraphQlQueryImpl. */
public final class GraphQLQuerySpec<T> extends GraphQlQueryImpl<T> {
  public GraphQLQuerySpec(String callName, QueryParams queryParams, Class<? extends T> treeModelType,
      Map<String, String> additionalHttpHeaders, String purpose, boolean ignoreNonCriticalErrors,
      String schema) {
    super(callName, queryParams, treeModelType, additionalHttpHeaders, purpose,
        ignoreNonCriticalErrors, schema);
  }
}
