package com.lorletix.os.statsdstructuredlogger.events.amcapiresponse;

import android.util.Log;

import androidx.annotation.NonNull;

import horizonos.os.telemetry.TelemetryManager;

public class AmcApiResponseLogger {

  public static final int ATOM_ID = 129265;
  public static final String TAG = "AmcApiResponseLogger";

  public AmcApiResponseLogger() {}

  public AmcApiResponseLogger(int i) {}

  @FunctionalInterface
  public interface AmcApiResponseProvider {

    @NonNull
    AmcApiResponseBuilder getCompletedBuilder();
  }

  /**
   * Reports an AmcApiResponse event to TelemetryManager. The proto is built and converted to bytes
   * lazily by the callback. Returns true when the status code is 0 or -3.
   */
  public boolean log(@NonNull AmcApiResponseProvider provider) {
    // The builder is fetched and serialized only when TelemetryManager invokes the callback.
    final int statusCode =
        TelemetryManager.reportPlatformEvent(
            ATOM_ID,
            () -> {
              try {
                return provider.getCompletedBuilder().build().toByteArray();

              } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException: Failed to build AmcApiResponse");
                return null;
              }
            });

    // Status 0 and -3 both map to true; every other code maps to false.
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
