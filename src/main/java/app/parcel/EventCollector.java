/*
 * Lazy supplier bound to a QuickLogBuilder whose get always returns null, ignoring the owner.
 */
package app.parcel;

public final class EventCollector implements LazySupplier {
  public final QuickLogBuilder owner;

  public EventCollector(QuickLogBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return null;
  }
}
