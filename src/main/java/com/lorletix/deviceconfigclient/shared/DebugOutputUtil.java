/*
 * Copies the JSON objects of an array into a list and sorts them by their "name" value. It returns
 * the result as a new array and leaves the input untouched. A comparison that throws is logged and
 * counts as a tie. A copy failure is logged and yields an empty array.
 */
package com.lorletix.deviceconfigclient.shared;

import app.parcel.CollectionUtils;
import app.parcel.Log2;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class DebugOutputUtil {
  public static final String TAG = "DebugOutputUtil";

  public static JSONArray sortJsonArray(
      final JSONArray jsonArray, final @Nullable String ultraCSVBundlePrimarySortKey) {
    final JSONArray sortedArray = new JSONArray();
    try {
      // Convert JSONArray to List for sorting
      final List<JSONObject> list = CollectionUtils.newList();
      // If any element is not a JSONObject, getJSONObject throws here and control jumps to the
      // outer catch before anything is put, so the returned array is empty.
      for (int currentIteration = 0; currentIteration < jsonArray.length(); currentIteration++) {
        list.add(jsonArray.getJSONObject(currentIteration));
      }

      // Sort by the "name" key, whose value is split on ':' into two parts compared in order.
      // The secondary key breaks remaining ties when it is set.
      final String paramNameKey = "name";
      final String secondaryPropertyKey = null;

      // Sort the JSONObjects in the list
      Collections.sort(
          list,
          new Comparator<JSONObject>() {

            @Override
            public int compare(JSONObject count1, JSONObject count2) {
              int result = 0;
              try {
                final String[] c1ParamName = count1.getString(paramNameKey).split(":");
                final String[] c2ParamName = count2.getString(paramNameKey).split(":");
                // The first parts decide most orderings; for "b:1" versus "a:9", "b" compares
                // above "a", so "a:9" sorts first and the second parts are never read.
                result = c1ParamName[0].compareTo(c2ParamName[0]);
                if (result == 0) {
                  // Second parts compare as strings, not numbers, so "a:10" sorts before "a:9". A
                  // name without ':' has no index 1, and the throw is caught below.
                  result = c1ParamName[1].compareTo(c2ParamName[1]);
                  if ((result == 0) && (secondaryPropertyKey != null)) {
                    return count1.getString(secondaryPropertyKey)
                        .compareTo(count2.getString(secondaryPropertyKey));
                  }
                }
              } catch (final Exception ex) {
                Log2.reportException(TAG, "sortJsonArray: exception while sorting json", ex);
                // Collections.sort is stable, so pairs scored as ties here, including a missing
                // "name", keep their input order relative to each other.
                result = 0;
              }

              return result;
            }
          });

      // add sorted Jsons to new array
      for (final JSONObject sortedJson : list) {
        // Objects are added in sorted order, so the result has the same length as the input when
        // every element copied.
        sortedArray.put(sortedJson);
      }

    } catch (final JSONException ex) {
      Log2.reportException(TAG, "sortJsonArray: exception while formatting json", ex);
    }
    return sortedArray;
  }
}
