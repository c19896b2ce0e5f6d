/*
 * Creates an empty JSONObject through a static helper.
 */
package common;

import org.json.JSONObject;

/** JSON factories. */
public final class JsonHelpers {
    private JsonHelpers() {}

    public static JSONObject newJSONObject() {
        return new JSONObject();
    }
}
