/*
 * Holds one error object taken from a reply's error or errors field.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import org.json.JSONObject;

@Nullsafe(Nullsafe.Mode.RUNTIME)
public final class JsonError {
    public JSONObject error;
}
