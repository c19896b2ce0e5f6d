/*
 * A bare subclass that hands its JSON tree to BaseModel and adds nothing.
 */
package app.parcel;

import org.json.JSONObject;

/** A response model over its JSON tree; see BaseModel. */
public abstract class GraphQLResponseBase extends BaseModel {
  public GraphQLResponseBase(JSONObject json) {
    super(json);
  }
}
