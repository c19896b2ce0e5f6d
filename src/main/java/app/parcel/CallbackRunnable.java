/*
 * Takes the service's subscribe callback stub and, when run, tells the client's subscribe callback
 * that subscribing succeeded.
 */
package app.parcel;

import com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback;

/** Delivers the service's subscribe success to the client's subscribe callback. */
public final class CallbackRunnable implements Runnable {
  private final SubscribeCallbackImpl mStub;

  public CallbackRunnable(IMobileConfigSubscribeCallback.Stub stub) {
    // The cast throws ClassCastException at construction if the stub is not a
    // SubscribeCallbackImpl.
    mStub = (SubscribeCallbackImpl) stub;
  }

  @Override
  public void run() {
    MobileConfigCallback callback = mStub.client.subscribeCallback;
    // With no subscribe callback set, the success is dropped.
    if (callback != null) {
      callback.onSubscribeSuccess();
    }
  }
}
