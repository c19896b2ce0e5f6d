/*
 * Forwards each provider call to every registered listener, in registration order. Calls whose
 * caller is unknown pass null caller fields.
 */
package app.parcel;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/** Tells its listeners about calls into content providers and who made them. */
public class UsageLogger {
  public interface Listener {
    void onUsage(
        String provider,
        String method,
        @Nullable String caller,
        @Nullable String callerPackage,
        Context context);
  }

  /**
   * Copy-on-write, so listeners can be added or removed while a notification loops over a
   * snapshot.
   */
  public final List<Listener> listeners = new CopyOnWriteArrayList<>();

  public void logKnownCaller(
      String provider, String method, String caller, String callerPackage, Context context) {
    // An exception from one listener propagates and skips the listeners after it.
    for (Listener listener : listeners) {
      listener.onUsage(provider, method, caller, callerPackage, context);
    }
  }

  public void logUnknownCaller(String provider, String method, Context context) {
    // Null caller and callerPackage mean unknown.
    logKnownCaller(provider, method, null, null, context);
  }
}
