/*
 * A BaseModel built from a JSONObject.
 */
package app.parcel;

import org.json.JSONObject;

/** A response model over its JSON tree; see BaseModel. */
public abstract class TreeJsonModel extends BaseModel {
  public TreeJsonModel(JSONObject json) {
    super(json);
  }
}
