package com.lorletix.deviceconfigclient;

import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.Preconditions2;
import app.parcel.Log2;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.oemconfig.privacy.PrivacyPagesUpdaterDeviceConfigCallback;
import com.lorletix.q4b.common.baseapplication.ApplicationInitializer;

import java.util.List;

/**
 * Callback for subscribe results and param changes.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigCallback {
  /** Return value of onParamChanged, indicates how a param change should be handled. */
  public enum ParamChangedResult {
    /**
     * The priority orders these results. When several callbacks answer, the highest priority wins,
     * so UpdateNow overrides UpdateAtNextStart.
     */
    UpdateAtNextStart(0),
    UpdateNow(1);

    public int mPriority;

    ParamChangedResult(int priority) {
      mPriority = priority;
    }
  }

  public DeviceConfigCallback() {}

  /**
   * The argument is ignored, and this constructor behaves exactly like the no-argument one.
   */
  public DeviceConfigCallback(int unused) {}

  /*
   * Callback for when new param value(s) from server are received.
   *
   * @param oldValue The previous value of the parameter
   * @param newValue The new value of the parameter
   * @param fullName The full name of the parameter
   * @return A ParamChangedResult indicating how the parameter change should be handled.
   */
  public final ParamChangedResult onParamChanged(
      @Nullable Object oldValue,
      @Nullable Object newValue,
      String fullName) {
    if (this instanceof ApplicationInitializer.AlwaysUpdateDcCallback) {
      Preconditions2.checkParamChange(fullName, oldValue, newValue);
      Log2.debugFormat("AlwaysUpdateDcCallback", "Param %s changed from %b to %b", fullName, oldValue, newValue);
      return ParamChangedResult.UpdateNow;
    }
    else if (this instanceof SubscribeState.MainDeviceConfigCallback) {
      final SubscribeState subscribeState =
          ((SubscribeState.MainDeviceConfigCallback) this).subscribeState;
      ParamChangedResult result = ParamChangedResult.UpdateAtNextStart;
      // removeCallbackLock is held for the whole dispatch so that callbacks cannot be removed
      // while they are being called. The list is copied under the subscribeState monitor so that a
      // callback may add others without a concurrent modification error.
      synchronized (subscribeState.removeCallbackLock) {
        List<DeviceConfigCallback> callbacks;
        synchronized (subscribeState) {
          callbacks = CollectionUtils2.newArrayList(subscribeState.mCallbacks);
        }
        for (final DeviceConfigCallback callback : callbacks) {
          final ParamChangedResult callbackResult = callback.onParamChanged(
              oldValue,
              newValue,
              fullName);
          // The comparison uses <=, so on a tie the later callback's result is kept. The result
          // only ever moves toward the higher priority.
          if (result.mPriority <= callbackResult.mPriority) {
            result = callbackResult;
          }
        }
      }
      // With no registered callbacks, the result is UpdateAtNextStart.
      return result;
    }
    else {
      return ParamChangedResult.UpdateAtNextStart;
    }
  }

  // Callback for when your DC is successfully subscribed to.
  public final void onSubscribeSuccess() {
    if (this instanceof SubscribeState.MainDeviceConfigCallback) {
      final SubscribeState subscribeState =
          ((SubscribeState.MainDeviceConfigCallback) this).subscribeState;
      handleSubscribeSuccess(subscribeState);
      // Temporary success runnables run even when handleSubscribeSuccess suppressed the
      // callbacks. They are cleared before running, so each one runs at most once.
      runTemporarySuccessCallbacks(subscribeState);
    }
    else if (this instanceof PrivacyPagesUpdaterDeviceConfigCallback) {
      ((PrivacyPagesUpdaterDeviceConfigCallback)this).onChange.invoke();
    }
  }

  private void runTemporarySuccessCallbacks(SubscribeState subscribeState) {
    List<Runnable> runnables;
    synchronized (subscribeState) {
      // The list is copied and cleared under the lock, and the runnables are then run outside it,
      // so a runnable may register new ones without deadlock.
      runnables = CollectionUtils2.newArrayList(subscribeState.mTemporaryCallbacksOnSuccess);
      subscribeState.mTemporaryCallbacksOnSuccess.clear();
    }
    for (final Runnable runnable : runnables) {
      runnable.run();
    }
  }

  private void handleSubscribeSuccess(SubscribeState subscribeState) {
    boolean shouldRunCallbacks;
    synchronized (subscribeState) {
      // Only the SUBSCRIBING to SUCCEEDED transition counts as a success. Duplicate or unsolicited
      // success signals are ignored.
      switch (subscribeState.mSubscribeStatus) {
        case UNSUBSCRIBED:
          Log2.debug("SubscribeState", "Skip subscribe success if not subscribing.");
          shouldRunCallbacks = false;
          break;
        case SUBSCRIBING:
          subscribeState.mSubscribeStatus = SubscribeStatus.SUCCEEDED;
          ++subscribeState.mSubscribeSucceededCount;
          shouldRunCallbacks = true;
          break;
        case SUCCEEDED:
          Log2.debug("SubscribeState",
              "Skip subscribe success because already successfully subscribed.");
          shouldRunCallbacks = false;
          break;
        default:
          throw CollectionUtils.newRuntimeException("Unrecognized SubscribeStatus");
      }
    }
    if (shouldRunCallbacks) {
      // The count was already incremented above, so a value of 1 means this is the first success.
      // Later re-subscribes do not notify callbacks again.
      if (subscribeState.mSubscribeSucceededCount <= 1) {
        synchronized (subscribeState.removeCallbackLock) {
          List<DeviceConfigCallback> callbacks;
          synchronized (subscribeState) {
            callbacks = CollectionUtils2.newArrayList(subscribeState.mCallbacks);
          }
          for (final DeviceConfigCallback callback : callbacks) {
            callback.onSubscribeSuccess();
          }
        }
      } else {
        Log2.info("SubscribeState",
            "Suppressing subscribe success callback after a re-subscribe.");
      }
    }
  }

  /**
   * Callback for when subscribing fails.
   *
   * @param errorMessage The error that occurred.
   */
  public final void onSubscribeFailure(final String errorMessage) {
    if (this instanceof SubscribeState.MainDeviceConfigCallback) {
      final SubscribeState subscribeState =
          ((SubscribeState.MainDeviceConfigCallback) this).subscribeState;
      // Failures are forwarded until the first success has been counted. After that, failures
      // during re-subscribes are suppressed, in line with the success path.
      if (subscribeState.mSubscribeSucceededCount < 1) {
        synchronized (subscribeState.removeCallbackLock) {
          List<DeviceConfigCallback> callbacks;
          synchronized (subscribeState) {
            callbacks = CollectionUtils2.newArrayList(subscribeState.mCallbacks);
          }
          for (final DeviceConfigCallback callback : callbacks) {
            callback.onSubscribeFailure(errorMessage);
          }
        }
      } else {
        Log2.info("SubscribeState",
            "Suppressing subscribe failure callback after a re-subscribe.");
      }
    }
    else if (this instanceof PrivacyPagesUpdaterDeviceConfigCallback) {
      ((PrivacyPagesUpdaterDeviceConfigCallback)this).onChange.invoke();
    }
  }
}
