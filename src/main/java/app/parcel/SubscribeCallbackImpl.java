package app.parcel;

import com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback;

/** The binder the mobileconfig service calls back on; it belongs to one client's subscribe. */
public final class SubscribeCallbackImpl extends IMobileConfigSubscribeCallback.Stub {
  public final MobileConfigClient mClient;

  public SubscribeCallbackImpl(MobileConfigClient client) {
    mClient = client;
  }
}
