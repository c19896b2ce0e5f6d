/*
 * Callback for listeners in the manager's listener set, called after each map change with the user
 * agent string.
 */
package com.lorletix.deviceconfigservice.verifiedapps;

public interface VersionMapChangeListener {
  void onVersionMapChanged(String userAgentString);
}
