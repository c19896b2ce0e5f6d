/*
 * Logs one analytics event, flagged as critical or not.
 */
package app.parcel;

public interface EventLogger2 {
   void logEvent(AnalyticsEvent event, boolean isCritical);
}
