/*
 * Adds only a constructor, which hands the JSON object to BaseModel unchanged.
 */
package app.parcel;

import org.json.JSONObject;

/** A response model over its JSON tree; see BaseModel. */
public abstract class JsonResponseBase extends BaseModel {
  public JsonResponseBase(JSONObject json) {
    super(json);
  }
}
