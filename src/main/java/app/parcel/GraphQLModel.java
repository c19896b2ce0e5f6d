package app.parcel;

import org.json.JSONObject;

/** A node of a GraphQL response tree. */
public interface GraphQLModel {
  /** The child object named name as a model of type, or null when it is absent. */
  <T> T get(String name, Class<T> type);

  /** The string field named name, or null when it is absent or null. */
  String getStringValue(String name);

  /** The JSON tree the fields are read from. */
  JSONObject getMRawModel();
}
