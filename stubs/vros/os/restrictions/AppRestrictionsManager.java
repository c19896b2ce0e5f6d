// Stand-in for the OS's app restrictions service: the managed restrictions of each package,
// kept in memory.
package vros.os.restrictions;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppRestrictionsManager {
  private static final Map<String, Bundle> sRestrictions = new ConcurrentHashMap<>();

  public Bundle getApplicationRestrictions(String packageName) {
    Bundle restrictions = sRestrictions.get(packageName);
    return restrictions == null ? new Bundle() : new Bundle(restrictions);
  }

  public void setApplicationRestrictions(String packageName, Bundle restrictions) {
    sRestrictions.put(packageName, new Bundle(restrictions));
  }
}
