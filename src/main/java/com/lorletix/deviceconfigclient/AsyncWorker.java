/*
 * Base Runnable for background work. run calls doWork and sends any Throwable, Errors included, to
 * the telemetry logger, so nothing reaches the executor's thread. Because run is final, subclasses
 * change behaviour only through doWork.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

/** A unit of background work run on the client's async executor. */
public abstract class AsyncWorker implements Runnable {
  public final Context mContext;

  public AsyncWorker(Context context) {
    mContext = context;
  }

  /** The work itself; a worker that only carries state does nothing. */
  public void doWork() {}

  @Override
  public final void run() {
    try {
      doWork();
    } catch (Throwable t) {
      DeviceConfigTelemetryLogger.logInternalClientError(mContext, t);
    }
  }
}
