/*
 * Implementations expose the org.json object their fields are read from.
 */
package app.parcel;

import org.json.JSONObject;

/** A model that reads its fields from a JSON object. */
public interface JsonBackedModel {
  JSONObject getRawJSONModel();
}
