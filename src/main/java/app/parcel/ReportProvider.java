/*
 * Lazy supplier that returns the QuickEventListenerRegistry given to its constructor on every get.
 */
package app.parcel;

public final class ReportProvider implements LazySupplier {
  public final QuickEventListenerRegistry value;

  public ReportProvider(QuickEventListenerRegistry value) {
    this.value = value;
  }

  @Override
  public final Object get() {
    return this.value;
  }
}
