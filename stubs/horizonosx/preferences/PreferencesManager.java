// Stand-in for the OS SDK's newer preferences client: the same process-wide store as
// com.lorletix.os.PreferencesManager, so one instance serves callers of either API.
package horizonosx.preferences;

import android.util.Pair;

public class PreferencesManager extends com.lorletix.os.PreferencesManager {
  /** The typed-read view of the store. */
  public final PreferencesManager storage = this;
  /** The write view of the store. */
  public final PreferencesManager preferences = this;
  /** The typed read/write view of the store. */
  public final PreferencesManager store = this;

  /** first: whether a value is stored under the key; second: that value. */
  public Pair<Boolean, Object> get(String key) {
    Object value = sValues.get(key);
    return Pair.create(value != null, value);
  }

  public Pair<Boolean, String> getStringPair(String key) {
    return getString(key);
  }

  public Pair<Boolean, Boolean> readBoolean(String key) {
    return getBoolean(key);
  }

  public Pair<Boolean, Boolean> getBooleanPair(String key) {
    return getBoolean(key);
  }

  /** first: whether an int is stored under the key; second: that value. */
  public Pair<Boolean, Integer> readInt(String key) {
    Object value = sValues.get(key);
    return value instanceof Integer ? Pair.create(true, (Integer) value) : Pair.create(false, null);
  }

  public Pair<Boolean, String> readString(String key) {
    return getString(key);
  }

  /** first: the key; second: the int stored under it, or null. */
  public Pair<String, Integer> getStoredNumber(String key) {
    return Pair.create(key, readInt(key).second);
  }

  /** first: the key; second: the boolean stored under it, or null. */
  public Pair<String, Boolean> getStoredValue(String key) {
    return Pair.create(key, getBoolean(key).second);
  }

  public boolean putBoolean(String key, boolean value) {
    return put(key, value);
  }

  public boolean putInt(String key, int value) {
    return put(key, value);
  }

  public boolean putLong(String key, long value) {
    return put(key, value);
  }

  public boolean putString(String key, String value) {
    return put(key, value);
  }

  public boolean remove(String key) {
    return reset(key);
  }
}
