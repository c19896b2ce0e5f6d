// Stand-in for the OS's device settings service client. The OS keeps these settings in its one
// store of named values, which its preferences API reads as well: here the store of the
// PreferencesManager stand-in.
package com.lorletix.os;

import android.content.Context;

public class SettingsManager {
  public SettingsManager() {}

  public SettingsManager(Context context) {}

  public int getInt(String name, int defaultValue) {
    Object value = PreferencesManager.sValues.get(name);
    return value instanceof Integer ? (Integer) value : defaultValue;
  }

  public boolean setInt(String name, int value) {
    return new PreferencesManager().set(name, value);
  }
}
