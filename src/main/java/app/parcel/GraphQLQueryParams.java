/*
 * toParamMap returns the live ordered map, so later puts show up in it, in insertion order.
 */
package app.parcel;

import java.util.LinkedHashMap;
import java.util.Map;

/** The variables of a query, by name. */
public class GraphQLQueryParams implements QueryParams {
  public final Map<String, Object> variables = new LinkedHashMap<>();

  @Override
  public Map<String, Object> toParamMap() {
    return variables;
  }
}
