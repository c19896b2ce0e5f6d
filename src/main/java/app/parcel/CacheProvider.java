/*
 * Lazy supplier that returns the owner QuickLogBuilder's cache field each time get is called.
 */
package app.parcel;

public final class CacheProvider implements LazySupplier {
  public final QuickLogBuilder owner;

  public CacheProvider(QuickLogBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return this.owner.cache;
  }
}
