/*
 * Collects key/value properties in insertion order and renders them after mHttpAgent in a
 * bracketed list.
 */
package com.lorletix.http.useragent;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds "<http agent> [KEY/value;KEY/value;]". */
public class UserAgentBuilder {
  public String mHttpAgent = "";
  public final Map<String, Object> mProperties = new LinkedHashMap<>();

  /** Adds the device's manufacturer, model and OS version. */
  public UserAgentBuilder addDeviceProperties() {
    // A repeated put replaces the value but keeps the key's first position, as LinkedHashMap does.
    mProperties.put("FBMF", Build.MANUFACTURER);
    mProperties.put("FBDV", Build.MODEL);
    mProperties.put("FBSV", Build.VERSION.RELEASE);
    return this;
  }

  public String build() {
    StringBuilder agent = new StringBuilder(mHttpAgent).append(" [");
    for (Map.Entry<String, Object> property : mProperties.entrySet()) {
      // Example: agent "A/1" with FBMF=x and FBDV=y builds "A/1 [FBMF/x;FBDV/y;]". Every pair ends
      // with ';', no properties gives "A/1 []", and keys are not sanitized.
      agent.append(property.getKey()).append('/').append(sanitize(property.getValue())).append(';');
    }
    return agent.append(']').toString();
  }

  /** Keeps the separators of the format out of a value. */
  private static String sanitize(Object value) {
    // Example: "1/2;[b]" becomes "1-2-(b)", and a null value becomes "null" through
    // String.valueOf.
    return String.valueOf(value).replace('/', '-').replace(';', '-').replace('[', '(').replace(']', ')');
  }
}
