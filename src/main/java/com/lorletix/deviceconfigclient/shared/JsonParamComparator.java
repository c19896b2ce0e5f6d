/*
 * Sorts JSON param objects by their "name" split at ':', comparing the part before the first colon
 * and then the part after it.
 */
package com.lorletix.deviceconfigclient.shared;

import app.parcel.Log2;

import java.util.Comparator;

import org.json.JSONObject;

/** Orders params by "name" ("config:param"), config part first; unreadable entries compare equal. */
public class JsonParamComparator implements Comparator<JSONObject> {
  @Override
  public int compare(JSONObject first, JSONObject second) {
    try {
      String[] a = first.getString("name").split(":");
      String[] b = second.getString("name").split(":");
      int result = a[0].compareTo(b[0]);
      // Only the first two segments count, so "a:b:c" and "a:b:d" compare equal. Names "a" and "b"
      // with no colon still order by their first parts, but two equal colon-less names throw on
      // a[1] and end in the catch, as does a missing "name".
      return result != 0 ? result : a[1].compareTo(b[1]);
    } catch (Exception e) {
      Log2.w(DebugOutputUtil.TAG, "compare: exception while sorting json: %s", e);
      return 0;
    }
  }
}
