/*
 * Implementations supply a name and receive each QuickEvent through onEvent.
 */
package app.parcel;

/** A listener of finished performance events. */
public interface PerformanceProvider {
  String getName();

  void onEvent(QuickEvent event);
}
