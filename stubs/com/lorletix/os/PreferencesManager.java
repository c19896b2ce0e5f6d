// Stand-in for the OS's system preferences service client: one process-wide in-memory store of
// named values, with change listeners.
package com.lorletix.os;

import android.util.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferencesManager {
  protected static final Map<String, Object> sValues = new ConcurrentHashMap<>();
  private static final Map<PreferencesListener, String[]> sListeners = new ConcurrentHashMap<>();

  /** Callbacks of a registered listener; onChanged gets the keys whose values changed. */
  public interface PreferencesListener {
    void onChanged(String[] keys);

    void onConnectionLost();

    void onConnectionEstablished();
  }

  /** first: whether a boolean is stored under the name; second: that value. */
  public Pair<Boolean, Boolean> getBoolean(String name) {
    Object value = sValues.get(name);
    return value instanceof Boolean ? Pair.create(true, (Boolean) value) : Pair.create(false, null);
  }

  /** first: whether a string is stored under the name; second: that value. */
  public Pair<Boolean, String> getString(String name) {
    Object value = sValues.get(name);
    return value instanceof String ? Pair.create(true, (String) value) : Pair.create(false, null);
  }

  public boolean set(String name, boolean value) {
    return put(name, value);
  }

  public boolean set(String name, String value) {
    return put(name, value);
  }

  public boolean set(String name, int value) {
    return put(name, value);
  }

  /** Drops the stored value, so the preference is back to unset. */
  public boolean reset(String name) {
    if (sValues.remove(name) != null) {
      notifyChanged(name);
    }
    return true;
  }

  /** Writes reach this in-memory store at once, so there is nothing pending to write. */
  public boolean commit() {
    return true;
  }

  public void setListener(PreferencesListener listener, String[] keys) {
    sListeners.put(listener, keys);
    listener.onConnectionEstablished();
  }

  protected boolean put(String name, Object value) {
    if (name == null || value == null) {
      return false;
    }
    if (!value.equals(sValues.put(name, value))) {
      notifyChanged(name);
    }
    return true;
  }

  private static void notifyChanged(String name) {
    for (Map.Entry<PreferencesListener, String[]> entry : sListeners.entrySet()) {
      for (String key : entry.getValue()) {
        if (key.equals(name)) {
          entry.getKey().onChanged(new String[] {name});
          break;
        }
      }
    }
  }
}
