/*
 * Gives each caller a new UnifiedTelemetryLogger. Nothing is cached, so two calls return two
 * separate loggers.
 */
package parcel;

import android.content.Context;

import app.parcel.UnifiedTelemetryLogger;

/** Creates the telemetry logger app events are sent through. */
public final class TelemetryLoggerFactory {
  private TelemetryLoggerFactory() {}

  public static UnifiedTelemetryLogger create(Context context) {
    return new UnifiedTelemetryLogger();
  }
}
