/*
 * Holds the mutable bookkeeping for one subscription: a status that starts UNSUBSCRIBED, success
 * and failure counts starting at zero, registered callbacks, runnables queued for success, a lock
 * object, and one inner callback bound to this instance. All fields are public, so callers read
 * and change them directly.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;

import com.facebook.infer.annotation.Nullsafe;

import java.util.ArrayList;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class SubscribeState {

  public enum SubscribeCallStatus {
    JustSubscribing,
    AlreadySubscribing,
    Succeeded
  }

  public final String TAG = "SubscribeState";

  public SubscribeStatus mSubscribeStatus = SubscribeStatus.UNSUBSCRIBED;
  public int mSubscribeSucceededCount = 0;
  public int mSubscribeFailedCount = 0;
  public final ArrayList<DeviceConfigCallback> mCallbacks = CollectionUtils.newArrayList();
  public final Object removeCallbackLock = CollectionUtils2.createLock();

  // Callbacks to run on subscribe success.
  public final ArrayList<Runnable> mTemporaryCallbacksOnSuccess = CollectionUtils.newArrayList();

  /**
   * Created along with each SubscribeState, since the inner class needs an enclosing instance to
   * exist.
   */
  public final MainDeviceConfigCallback mMainCallback = new MainDeviceConfigCallback();

  public final class MainDeviceConfigCallback extends DeviceConfigCallback {
    public final SubscribeState subscribeState = SubscribeState.this;

    public MainDeviceConfigCallback() {
      super(0);
    }
  }
}
