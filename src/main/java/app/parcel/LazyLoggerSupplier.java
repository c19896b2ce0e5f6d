package app.parcel;

/** Supplies a value when it is first needed. */
public interface LazyLoggerSupplier<T> {
  T get();
}
