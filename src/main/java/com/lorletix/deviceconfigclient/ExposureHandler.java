/*
 * Removes duplicate exposures and hands the rest to the mobileconfig content provider off the
 * caller's thread. logExposure records each new param and logging id pair, queues it under the
 * param name, and schedules the one shared worker only when the queue goes from empty to
 * non-empty. The worker's sendPending takes the whole queue under the lock and calls log_exposures
 * outside it. mLogged and mPending are only accessed under the instance lock.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.parcel.MobileConfigClient;
import app.parcel.MobileConfigUris;

import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;
import com.lorletix.deviceconfigclient.shared.logging.ValueType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reports exposures (a caller read a server value that has a logging id) to the mobileconfig
 * service, once per param and logging id, in the background. Services that support it get one
 * call for the whole batch; older ones one call per exposure.
 */
public class ExposureHandler {
  public final Context mContext;
  @Nullable public final MobileConfigClient mMobileConfigClient;
  public final DeviceConfigClient.AsyncWorkManager mAsyncWorkManager;
  public final ParamsMap mParamsMap;
  public final boolean mSupportsLogMultipleExposures;
  /**
   * Keys join the param name and logging id with a newline, so the same param with a new logging
   * id is reported again.
   */
  private final Set<String> mLogged = new HashSet<>();
  private final Map<String, String> mPending = new LinkedHashMap<>();
  private final AsyncWorker mSender;

  public ExposureHandler(Context context, @Nullable MobileConfigClient mobileConfigClient,
      DeviceConfigClient.AsyncWorkManager asyncWorkManager, ParamsMap paramsMap,
      boolean supportsLogMultipleExposures) {
    mContext = context;
    mMobileConfigClient = mobileConfigClient;
    mAsyncWorkManager = asyncWorkManager;
    mParamsMap = paramsMap;
    mSupportsLogMultipleExposures = supportsLogMultipleExposures;
    mSender = new AsyncWorker(context) {
      @Override
      public void doWork() {
        sendPending();
      }
    };
  }

  public final void logExposure(
      String paramName, @Nullable String loggingId, Object value, ValueType valueType) {
    // Exposures rejected here are not added to mLogged, so a later call for the same pair is
    // checked again in full.
    if (loggingId == null || mMobileConfigClient == null
        || !mParamsMap.mParamsMapEntries.containsKey(paramName)) {
      return;
    }
    boolean schedule;
    synchronized (this) {
      if (!mLogged.add(paramName + "\n" + loggingId)) {
        return;
      }
      // Scheduling only when the queue goes from empty to non-empty lets a burst of exposures
      // share one run; an exposure that arrives after the worker has drained the queue schedules a
      // new run.
      schedule = mPending.isEmpty();
      mPending.put(paramName, loggingId);
    }
    if (schedule) {
      mAsyncWorkManager.scheduleWork(mSender, 0L);
    }
  }

  private void sendPending() {
    ArrayList<String> names;
    ArrayList<String> loggingIds;
    synchronized (this) {
      names = new ArrayList<>(mPending.keySet());
      loggingIds = new ArrayList<>(mPending.values());
      mPending.clear();
    }
    try {
      if (mSupportsLogMultipleExposures) {
        send(names, loggingIds);
      } else {
        for (int i = 0; i < names.size(); i++) {
          // Services without batch support get one call per exposure, each with single-element
          // lists in the same names and logging_ids layout.
          send(new ArrayList<>(names.subList(i, i + 1)), new ArrayList<>(loggingIds.subList(i, i + 1)));
        }
      }
    } catch (RuntimeException e) {
      // The queue is already cleared and mLogged still holds these keys, so exposures from a
      // failed call are not sent again.
      DeviceConfigTelemetryLogger.logInternalClientError(mContext, e);
    }
  }

  private void send(ArrayList<String> names, ArrayList<String> loggingIds) {
    Bundle extras = new Bundle();
    extras.putStringArrayList("names", names);
    extras.putStringArrayList("logging_ids", loggingIds);
    mMobileConfigClient.mContext.getContentResolver()
        .call(MobileConfigUris.BASE_URI, "log_exposures", null, extras);
  }
}
