/*
 * Collects named values and nests them under one key: put("id", 7) then toParamMap gives
 * {input={id=7}}, a new outer map each call holding the live inner map.
 */
package app.parcel;

import java.util.LinkedHashMap;
import java.util.Map;

/** The input of a mutation; sent as the "input" variable. */
public final class GraphQLRequest implements QueryParams {
  public final Map<String, Object> variables = new LinkedHashMap<>();

  public GraphQLRequest put(String name, Object value) {
    variables.put(name, value);
    return this;
  }

  @Override
  public Map<String, Object> toParamMap() {
    Map<String, Object> params = new LinkedHashMap<>();
    params.put("input", variables);
    return params;
  }
}
