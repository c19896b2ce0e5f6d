// Stand-in for the maker's GraphQL library: persisted query ids read from the app's assets.
package com.facebook.graphql.query;

import android.content.Context;

import app.parcel.PersistedQueryProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the asset persisted_queries.json, an object from query name to persisted id. */
public class JSONPersistedQueryProvider implements PersistedQueryProvider {
  public static final String ASSET = "persisted_queries.json";

  private final Context context;
  private JSONObject ids;

  public JSONPersistedQueryProvider(Context context) {
    this.context = context;
  }

  @Override
  public synchronized String clientDocIdForQuery(String callName) {
    if (ids == null) {
      ids = load();
    }
    return ids.isNull(callName) ? null : ids.optString(callName);
  }

  /** An absent or unreadable asset gives no ids. */
  private JSONObject load() {
    try (InputStream in = context.getAssets().open(ASSET)) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int read; (read = in.read(buffer)) != -1; ) {
        bytes.write(buffer, 0, read);
      }
      return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    } catch (IOException | JSONException e) {
      return new JSONObject();
    }
  }
}
