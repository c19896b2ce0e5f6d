/*
 * Extends JSONObject so that string getters treat JSON null and missing keys as absent instead of
 * returning them as text.
 */
package com.lorletix.util.safejsonobject

import org.json.JSONException
import org.json.JSONObject

/**
 * SafeJSONObject is simple extension of JSONObject to add more safe getters
 */
class SafeJSONObject : JSONObject() {
  @Throws(JSONException::class)
  override fun getString(key: String): String {
    // isNull is true for both missing keys and JSON null, so either case throws here.
    if (isNull(key)) {
      throw JSONException("$key was null")
    }
    return super.getString(key)
  }

  override fun optString(key: String): String {
    return optString(key, "")
  }

  override fun optString(key: String, fallback: String): String {
    var result: String = fallback
    // A missing key or a JSON null returns the fallback; otherwise the value is read as a string.
    if (!isNull(key)) {
      result = super.getString(key)
    }
    return result
  }
}
