package app.parcel;

/**
 * Lazy supplier returning the owner QuickLogBuilder's tracer field whenever get is called.
 */
public final class TracerProvider implements LazySupplier {
  public final QuickLogBuilder owner;

  public TracerProvider(QuickLogBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return this.owner.tracer;
  }
}
