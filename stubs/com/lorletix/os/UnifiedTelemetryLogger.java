// Stand-in for the OS's unified telemetry service client: reported events go to the system log
// under the tag "UnifiedTelemetry".
package com.lorletix.os;

import android.content.Context;
import android.util.Log;

public class UnifiedTelemetryLogger {
  private static final UnifiedTelemetryLogger sInstance = new UnifiedTelemetryLogger();

  public static UnifiedTelemetryLogger getInstance(Context context) {
    return sInstance;
  }

  public void reportEvent(AnalyticsEvent event, boolean isCritical) {
    Log.println(isCritical ? Log.WARN : Log.INFO, "UnifiedTelemetry", event.toString());
  }
}
