/*
 * Keeps the latest user agent string pushed by the device config version manager. Building an
 * instance registers an inner listener with the manager's shared instance, and each version map
 * change overwrites the volatile field, which starts null.
 */
package com.lorletix.http.useragent;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigservice.verifiedapps.DeviceConfigVersionInfoManager;
import com.lorletix.deviceconfigservice.verifiedapps.VersionMapChangeListener;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class UpdatedUserAgentProvider {
  @Nullable public volatile String userAgentString;

  public class ChangeListener implements VersionMapChangeListener {
    public ChangeListener() {
    }

    @Override
    public void onVersionMapChanged(String userAgentString) {
      UpdatedUserAgentProvider.this.userAgentString = userAgentString;
    }
  }

  public static class Holder {
    public static UpdatedUserAgentProvider INSTANCE = new UpdatedUserAgentProvider();

    public Holder() {
    }
  }
  public UpdatedUserAgentProvider() {
    DeviceConfigVersionInfoManager manager = DeviceConfigVersionInfoManager.Holder.INSTANCE;
    ChangeListener listener = new ChangeListener();
    // Adds under the manager's own lock object so this registration does not race with other
    // threads using the listener list.
    synchronized (manager.mListenersLocker) {
      manager.mVersionMapChangeListeners.add(listener);
    }
  }
}
