/*
 * Lazy supplier returning the owner QuickLogBuilder's sink field on every get call.
 */
package app.parcel;

public final class EventSink implements LazySupplier {
  public final QuickLogBuilder owner;

  public EventSink(QuickLogBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return this.owner.sink;
  }
}
