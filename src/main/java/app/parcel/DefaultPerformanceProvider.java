/*
 * A performance listener that writes each event's marker id to Log2 at verbose level, tagged with
 * its own name.
 */
package app.parcel;

/** The built-in listener: logs each event it is given; the reporter also traces for it. */
public class DefaultPerformanceProvider implements PerformanceProvider {
  public DefaultPerformanceProvider(int unused) {}

  @Override
  public String getName() {
    return "DefaultPerformanceProvider";
  }

  @Override
  public void onEvent(QuickEvent event) {
    Log2.v(getName(), "event for marker %d", event.getMarkerId());
  }
}
