/*
 * Implements the service's subscribe callback stub and stores the client it was made for.
 */
package app.parcel;

import com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback;

/** The binder the mobileconfig service calls back on; it belongs to one client's subscribe. */
public final class SubscribeCallbackImpl extends IMobileConfigSubscribeCallback.Stub {
  /** The client whose subscribe this callback belongs to. */
  public final MobileConfigClient client;

  /**
   * The client is fixed for the callback's lifetime.
   */
  public SubscribeCallbackImpl(MobileConfigClient client) {
    this.client = client;
  }
}
