// Stand-in for the OS's device authentication client; it issues the device access token.
package com.lorletix.os;

import android.content.Context;

import java.security.SecureRandom;

public class DeviceAuth {
  public final Context context;

  public DeviceAuth(Context context) {
    this.context = context;
  }

  private static String sDeviceAccessToken;

  /**
   * The device access token the OS holds for this device; a new one is issued when there is none
   * or forceRefresh is set.
   */
  public String getDeviceAccessToken(boolean forceRefresh) {
    synchronized (DeviceAuth.class) {
      if (sDeviceAccessToken == null || forceRefresh) {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
          token.append(String.format("%02x", b));
        }
        sDeviceAccessToken = token.toString();
      }
      return sDeviceAccessToken;
    }
  }
}
