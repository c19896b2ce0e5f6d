/*
 * Turns package broadcasts into install, update or uninstall operations and passes each one, with
 * its package name, to the instance held in DeviceConfigVersionInfoManager.Holder.
 */
package com.lorletix.deviceconfigservice.verifiedapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Applies package installs, updates and removals to the version map. */
public class DeviceConfigServiceAppUpdatesReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Uri data = intent.getData();
    String action = intent.getAction();
    // Intents without data or action are dropped, so the package name below is never read from a
    // null Uri.
    if (data == null || action == null) {
      return;
    }
    // During an app update the platform also sends removed and added broadcasts with
    // EXTRA_REPLACING true. Skipping those two means one update yields a single UPDATE.
    boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
    DeviceConfigVersionInfoManager.PackageOperation operation;
    if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
      operation = DeviceConfigVersionInfoManager.PackageOperation.UPDATE;
    } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
      operation = DeviceConfigVersionInfoManager.PackageOperation.INSTALL;
    } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
      operation = DeviceConfigVersionInfoManager.PackageOperation.UNINSTALL;
    } else {
      return;
    }
    // For a data Uri of package:com.example.app, the scheme-specific part is com.example.app.
    DeviceConfigVersionInfoManager.Holder.INSTANCE.updateVersionMap(
        context, operation, data.getSchemeSpecificPart());
  }
}
