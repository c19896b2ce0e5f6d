// Stand-in for the OS's device settings service client: integer settings kept in one
// process-wide in-memory table.
package com.lorletix.os;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsManager {
  private static final Map<String, Integer> sInts = new ConcurrentHashMap<>();

  public SettingsManager() {}

  public SettingsManager(Context context) {}

  public int getInt(String name, int defaultValue) {
    Integer value = sInts.get(name);
    return value == null ? defaultValue : value;
  }

  public boolean setInt(String name, int value) {
    sInts.put(name, value);
    return true;
  }
}
