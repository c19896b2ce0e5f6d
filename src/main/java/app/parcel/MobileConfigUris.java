/*
 * Builds the service's content URIs once, when the class loads.
 */
package app.parcel;

import android.net.Uri;

import com.lorletix.deviceconfigclient.DeviceConfigClient;

/** Provider URIs of the mobileconfig service; the authority follows the configured service package. */
public final class MobileConfigUris {
  /**
   * Computed once at class initialization, so a service package set later does not change these
   * URIs.
   */
  public static final String AUTHORITY =
      DeviceConfigClient.Configuration.getServicePackage() + ".mobileconfig";
  public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
  public static final Uri CONFIG_URI = Uri.withAppendedPath(BASE_URI, "config");

  private MobileConfigUris() {}
}
