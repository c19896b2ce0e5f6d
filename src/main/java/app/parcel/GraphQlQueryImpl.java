/*
 * Immutable query description: every field is set once in the constructor and read through the
 * GraphQlQuery getters, except schema, which is a public field.
 */
package app.parcel;

import java.util.Collections;
import java.util.Map;

/** A named persisted query with its variables and the model class its "data" is read into. */
public class GraphQlQueryImpl<T> implements GraphQlQuery<T> {
  private final String callName;
  private final QueryParams queryParams;
  private final Class<? extends T> treeModelType;
  private final Map<String, String> additionalHttpHeaders;
  private final String purpose;
  private final boolean ignoreNonCriticalErrors;
  public final String schema;

  /** additionalHttpHeaders and purpose may be null. */
  public GraphQlQueryImpl(String callName, QueryParams queryParams, Class<? extends T> treeModelType,
      Map<String, String> additionalHttpHeaders, String purpose, boolean ignoreNonCriticalErrors,
      String schema) {
    this.callName = callName;
    this.queryParams = queryParams;
    this.treeModelType = treeModelType;
    // Null headers become an empty map, so getAdditionalHttpHeaders never returns null; a non-null
    // map is kept as given, not copied, so later changes to it show through.
    this.additionalHttpHeaders = additionalHttpHeaders != null
        ? additionalHttpHeaders : Collections.<String, String>emptyMap();
    this.purpose = purpose;
    this.ignoreNonCriticalErrors = ignoreNonCriticalErrors;
    this.schema = schema;
  }

  @Override
  public Map<String, String> getAdditionalHttpHeaders() {
    return additionalHttpHeaders;
  }

  @Override
  public String getCallName() {
    return callName;
  }

  @Override
  public boolean getIgnoreNonCriticalErrors() {
    return ignoreNonCriticalErrors;
  }

  @Override
  public QueryParams getQueryParams() {
    return queryParams;
  }

  @Override
  public Class<?> getTreeModelType() {
    // Returns the stored class widened to Class<?>, as the interface declares.
    return treeModelType;
  }
}
