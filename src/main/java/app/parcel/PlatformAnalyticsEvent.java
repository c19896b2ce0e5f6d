/*
 * Adds to AnalyticsEvent a public, mutable reportable flag that is set at construction.
 */
package app.parcel;

/** An analytics event for the platform telemetry service; only reportable events are sent. */
public class PlatformAnalyticsEvent extends AnalyticsEvent {
  public boolean reportable;

  public PlatformAnalyticsEvent(String name, boolean reportable) {
    super(name);
    this.reportable = reportable;
  }
}
