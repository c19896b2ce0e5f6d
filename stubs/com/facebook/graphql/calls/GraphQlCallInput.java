// Stand-in for the maker's GraphQL library: the variables object of a GraphQL call input.
package com.facebook.graphql.calls;

import app.parcel.ParamsMap;
import app.parcel.ParamsPool;

import java.util.List;
import java.util.Map;

public abstract class GraphQlCallInput {
  public static final ParamsPool PARAMS_COLLECTION_POOL = new ParamsPool();

  public final ParamsMap mPoolableParams = PARAMS_COLLECTION_POOL.acquire();

  /** The fields of this input. */
  public ParamsMap A03() {
    return mPoolableParams;
  }

  /** Sets a list field. */
  public void A05(String key, List<?> values) {
    ParamsMap.put(mPoolableParams, key, values);
  }

  /** Copies params, the fields of input, into out as plain maps and lists. */
  public static void A02(GraphQlCallInput input, ParamsMap params, Map<String, Object> out) {
    params.exportTo(out);
  }
}
