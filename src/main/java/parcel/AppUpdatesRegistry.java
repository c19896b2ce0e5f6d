/*
 * Builds one shared filter for the package added, replaced and removed broadcasts, and registers
 * receivers with that filter.
 */
package parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Registers receivers for package install, update and removal broadcasts. */
public final class AppUpdatesRegistry {
  private static IntentFilter sFilter;

  private AppUpdatesRegistry() {}

  public static synchronized void init() {
    // Builds the filter once. synchronized stops two concurrent first calls from both building it.
    if (sFilter == null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_PACKAGE_ADDED);
      filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
      filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
      // These broadcasts carry a package: data URI, so without this scheme the filter would match
      // none of them.
      filter.addDataScheme("package");
      sFilter = filter;
    }
  }

  public static synchronized void register(Context context, BroadcastReceiver receiver) {
    init();
    // The receiver is registered on the application context, so it must be unregistered through
    // that same context.
    context.getApplicationContext().registerReceiver(receiver, sFilter);
  }
}
