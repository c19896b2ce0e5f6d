/*
 * Collects the names of every param whose current value has been handed to a caller, across the
 * boolean, double, long and string maps of the client's memory state, and reports them as one
 * ChangeSafetyTestEvent. Each map is copied under its own lock, one after another, and no two
 * locks are held at once. As an AsyncWorker, any failure here goes to telemetry instead of to the
 * worker thread.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reports, once after start, which params this process has read, for change safety tests. */
public class ChangeSafetyTestLogging extends AsyncWorker {
  public static final Duration CHANGE_SAFETY_TEST_LOGGING_DELAY = Duration.ofMinutes(5);

  public final DeviceConfigClient.AsyncWorkManager mAsyncWorkManager;
  public final DeviceConfigClient mClient;

  public ChangeSafetyTestLogging(
      Context context, DeviceConfigClient.AsyncWorkManager asyncWorkManager, DeviceConfigClient client) {
    super(context);
    mAsyncWorkManager = asyncWorkManager;
    mClient = client;
  }

  @Override
  public final void doWork() {
    ConfigMemoryState state = mClient.mMemoryState;
    List<DeviceConfigClientEvent.ChangeSafetyTestEvent.Metadata> metadata = new ArrayList<>();
    addReturned(state.mBooleanValuesLock, state.mBooleanValues, metadata);
    addReturned(state.mDoubleValuesLock, state.mDoubleValues, metadata);
    addReturned(state.mLongValuesLock, state.mLongValues, metadata);
    addReturned(state.mStringValuesLock, state.mStringValues, metadata);
    DeviceConfigClientEvent.ChangeSafetyTestEvent event =
        new DeviceConfigClientEvent.ChangeSafetyTestEvent(mContext);
    event.setMetadata(metadata);
    event.report(false);
  }

  private static void addReturned(Object lock, Map<String, ? extends ValueInfo<?>> values,
      List<DeviceConfigClientEvent.ChangeSafetyTestEvent.Metadata> out) {
    synchronized (lock) {
      for (Map.Entry<String, ? extends ValueInfo<?>> entry : values.entrySet()) {
        if (entry.getValue().mPairToReturn.mReturned) {
          // Only the param name is reported; the metadata's second slot is left null.
          out.add(new DeviceConfigClientEvent.ChangeSafetyTestEvent.Metadata(entry.getKey(), null));
        }
      }
    }
  }
}
