/*
 * Sends an AmcConnectionStatusChange event under a fixed atom id through TelemetryManager. The
 * caller supplies a provider that returns a filled builder, and the logger reduces the platform's
 * integer status to a boolean.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcconnectionstatuschange;

import android.util.Log;

import androidx.annotation.NonNull;

import horizonos.os.telemetry.TelemetryManager;

public class AmcConnectionStatusChangeLogger {

  public static final int ATOM_ID = 124136;
  public static final String TAG = "AmcConnectionStatusChangeLogger";

  public AmcConnectionStatusChangeLogger() {}

  /**
   * The int argument is ignored, so the instance is the same as one made by the no-argument
   * constructor.
   */
  public AmcConnectionStatusChangeLogger(int i) {}

  @FunctionalInterface
  public interface AmcConnectionStatusChangeProvider {

    @NonNull
    AmcConnectionStatusChangeBuilder getCompletedBuilder();
  }

  /**
   * Reports an AmcConnectionStatusChange event to TelemetryManager. The proto is built and
   * converted to bytes lazily by the callback. Returns true when the status code is 0 or -3.
   */
  public boolean log(@NonNull AmcConnectionStatusChangeProvider provider) {
    final int statusCode =
        TelemetryManager.reportPlatformEvent(
            ATOM_ID,
            () -> {
              try {
                return provider.getCompletedBuilder().build().toByteArray();

              } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException: Failed to build AmcConnectionStatusChange");
                return null;
              }
            });

    // Both 0 and -3 count as success. Any other code, including any other negative value, gives
    // false.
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
