/*
 * Lazy supplier that hands back the owner QuickLogBuilder's listener field whenever get is called.
 */
package app.parcel;

public final class ListenerProvider implements LazySupplier {
  public final QuickLogBuilder owner;

  public ListenerProvider(QuickLogBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return this.owner.listener;
  }
}
