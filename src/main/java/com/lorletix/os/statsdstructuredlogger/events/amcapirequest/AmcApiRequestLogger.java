package com.lorletix.os.statsdstructuredlogger.events.amcapirequest;

import android.util.Log;

import androidx.annotation.NonNull;

import horizonos.os.telemetry.TelemetryManager;

public class AmcApiRequestLogger {

  public static final int ATOM_ID = 128893;
  public static final String TAG = "AmcApiRequestLogger";

  public AmcApiRequestLogger() {}

  public AmcApiRequestLogger(int i) {}

  @FunctionalInterface
  public interface AmcApiRequestProvider {

    @NonNull
    AmcApiRequestBuilder getCompletedBuilder();
  }

  /**
   * Reports an AmcApiRequest event to TelemetryManager. The proto is built and converted to bytes
   * lazily by the callback. Returns true when the status code is 0 or -3.
   */
  public boolean log(@NonNull AmcApiRequestProvider provider) {
    // The provider is called only inside the callback, so building and serializing happen when
    // TelemetryManager asks for the bytes.
    final int statusCode =
        TelemetryManager.reportPlatformEvent(
            ATOM_ID,
            () -> {
              try {
                return provider.getCompletedBuilder().build().toByteArray();

              } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException: Failed to build AmcApiRequest");
                return null;
              }
            });

    // Both 0 and -3 count as success; any other status code returns false.
    switch (statusCode) {
      case 0:
        return true;
      case -3:
        return true;
      default:
        return false;
    }
  }
}
