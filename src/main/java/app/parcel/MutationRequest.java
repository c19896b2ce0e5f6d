/*
 * Passes every argument unchanged to GraphQlQueryImpl and adds no fields or behavior of its own.
 */
package app.parcel;

import java.util.Map;

/** See GraphQlQueryImpl. */
public final class MutationRequest<T> extends GraphQlQueryImpl<T> {
  public MutationRequest(String callName, QueryParams queryParams, Class<? extends T> treeModelType,
      Map<String, String> additionalHttpHeaders, String purpose, boolean ignoreNonCriticalErrors,
      String schema) {
    super(callName, queryParams, treeModelType, additionalHttpHeaders, purpose,
        ignoreNonCriticalErrors, schema);
  }
}
