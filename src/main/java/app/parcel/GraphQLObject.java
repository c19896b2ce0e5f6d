/*
 * Only passes its JSON tree to BaseModel; it adds no behavior.
 */
package app.parcel;

import org.json.JSONObject;

/** A response model over its JSON tree; see BaseModel. */
public abstract class GraphQLObject extends BaseModel {
  public GraphQLObject(JSONObject json) {
    super(json);
  }
}
