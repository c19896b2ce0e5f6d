/*
 * Reads fields of a JSON object as strings, nested models and lists, building nested models by
 * reflection through each type's public constructor that takes a JSONObject.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the models that read a GraphQL response from its JSON tree; the no-argument form has no
 * tree.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class BaseModel implements GraphQLModel, JsonBackedModel {
  /**
   * Null after the no-argument constructor; every getter reads it without a null check, so they
   * need the JSON constructor.
   */
  public final JSONObject mRawModel;

  protected BaseModel() {
    mRawModel = null;
  }

  protected BaseModel(JSONObject json) {
    mRawModel = json;
  }

  @Override
  public JSONObject getRawJSONModel() {
    return mRawModel;
  }

  @Override
  public JSONObject getMRawModel() {
    return mRawModel;
  }

  @Override
  public <T> T get(String name, Class<T> type) {
    // Absent keys and non-object values both give null.
    JSONObject child = mRawModel.optJSONObject(name);
    return child == null ? null : newModel(type, child);
  }

  public String getString(String name) {
    // Absent or JSON null gives null; other values come back as text, so {"n":5} gives "5".
    return mRawModel.isNull(name) ? null : mRawModel.optString(name);
  }

  @Override
  public String getStringValue(String name) {
    return getString(name);
  }

  /** The list named name, object elements as models of type; null when it is absent. */
  public <T> List<T> getList(String name, Class<T> type) {
    JSONArray array = mRawModel.optJSONArray(name);
    if (array == null) {
      return null;
    }
    List<T> list = new ArrayList<>(array.length());
    for (int i = 0; i < array.length(); i++) {
      Object element = array.opt(i);
      // Non-object elements are cast to type, so a number inside a list read as String throws
      // ClassCastException.
      list.add(element instanceof JSONObject ? newModel(type, (JSONObject) element) : type.cast(element));
    }
    return list;
  }

  private static <T> T newModel(Class<T> type, JSONObject json) {
    try {
      // Only a public constructor is found; a missing or failing one becomes IllegalStateException
      // with the cause kept.
      return type.getConstructor(JSONObject.class).newInstance(json);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot build " + type.getName() + " from JSON", e);
    }
  }
}
