/*
 * Receives a changed config name pushed by the service and asks the params fetcher to fetch that
 * config asynchronously, marked as coming over AIDL. Nothing is fetched when the name is null,
 * when the client's subscribe callback is not a SubscribeHandler.SubscribeCallback, or when the
 * handler's blocklist contains the name.
 */
package app.parcel;

import androidx.annotation.Nullable;

import com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback;
import com.lorletix.deviceconfigclient.DeviceConfigClient;
import com.lorletix.deviceconfigclient.SubscribeHandler;

import java.util.Collections;
import java.util.Set;

/** Hands one changed config name from the service to the fetcher, unless it is blocklisted. */
public final class ConfigNameRunnable implements Runnable {
  private final SubscribeCallbackImpl mStub;
  @Nullable private final String mConfigName;

  public ConfigNameRunnable(IMobileConfigSubscribeCallback.Stub stub, @Nullable String configName) {
    // The cast throws ClassCastException at construction if the stub is not a
    // SubscribeCallbackImpl.
    mStub = (SubscribeCallbackImpl) stub;
    mConfigName = configName;
  }

  @Override
  public void run() {
    if (mConfigName == null || !(mStub.client.subscribeCallback instanceof SubscribeHandler.SubscribeCallback)) {
      return;
    }
    SubscribeHandler handler =
        ((SubscribeHandler.SubscribeCallback) mStub.client.subscribeCallback).mSubscribeHandler;
    Set<String> blocklist = handler.mConfigBlocklist;
    // A null blocklist blocks nothing.
    if (blocklist == null || !blocklist.contains(mConfigName)) {
      // The fetch request carries a one-element set holding only the changed name.
      handler.mAsyncWorkManager.mParamsFetcher.fetchConfigAsync(
          DeviceConfigClient.ChangeNotificationSource.AIDL, Collections.singleton(mConfigName));
    }
  }
}
