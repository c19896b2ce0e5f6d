// Stand-in for the maker's Pando library: a GraphQL response tree held in native code. No native
// tree is available here, so every field reads as absent.
package com.facebook.pando;

import org.json.JSONObject;

public class TreeJNI {
  public TreeJNI(int nativeTree) {}

  public <T> T get(String name, Class<T> type) {
    return null;
  }

  public String getStringValue(String name) {
    return null;
  }

  public JSONObject getMRawModel() {
    return new JSONObject();
  }
}
