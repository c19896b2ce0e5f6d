// Stand-in for the OS supplement's account manager: keeps the access tokens it hands out in an
// in-memory cache that can be cleared.
package horizonos.supplement.accountauth;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HzAccountManager {
  private static final HzAccountManager sInstance = new HzAccountManager();
  private final Map<String, String> mTokenCache = new ConcurrentHashMap<>();

  public static HzAccountManager getInstance(Context context) {
    return sInstance;
  }

  public void clearTokenCache() {
    mTokenCache.clear();
  }
}
