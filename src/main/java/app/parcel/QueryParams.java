package app.parcel;

import java.util.Map;

public interface QueryParams {
  /**
   * The returned map is serialized into the request's "variables" JSON string.
   */
  public Map<String, Object> toParamMap();
}
