/*
 * Lazy supplier holding a QuickLogBuilder whose get returns null every time.
 */
package app.parcel;

public final class EventTracer implements LazySupplier {
  public final QuickLogBuilder owner;

  public EventTracer(QuickLogBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return null;
  }
}
