/*
 * Reads this app's own PackageInfo through the context in AppContextHolder, with no flags, so
 * optional parts such as signatures are left out.
 */
package app.parcel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** What the API clients report about this app. */
public final class ApiConfig {
  private ApiConfig() {}

  /** This app's package info. */
  public static PackageInfo getPackageInfo() {
    Context context = AppContextHolder.getContext();
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // Turns the checked lookup failure into an unchecked one and keeps it as the cause.
      throw new IllegalStateException("Own package not found: " + context.getPackageName(), e);
    }
  }
}
