/*
 * Maps a mobileconfig source int to its enum constant name through
 * MobileConfigValueSource.fromInt; formatSource is the same mapping under a second name.
 */
package com.lorletix.deviceconfigclient;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;

/** Names of mobileconfig value sources for logs and telemetry. */
public final class DeviceConfigClientUtil {
  private DeviceConfigClientUtil() {}

  public static String sourceToString(int source) {
    return MobileConfigValueSource.fromInt(source).name();
  }

  public static String formatSource(int source) {
    return sourceToString(source);
  }
}
