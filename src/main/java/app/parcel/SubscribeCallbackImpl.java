package app.parcel;

import com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback;

/** The binder the mobileconfig service calls back on; it belongs to one client's subscribe. */
public final class SubscribeCallbackImpl extends IMobileConfigSubscribeCallback.Stub {
  /** The client whose subscribe this callback belongs to. */
  public final MobileConfigClient this$0;

  public SubscribeCallbackImpl(MobileConfigClient client) {
    this$0 = client;
  }
}
