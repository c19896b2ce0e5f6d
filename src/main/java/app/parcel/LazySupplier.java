/*
 * A single-method interface, so a lambda can supply the value; the caller decides when get runs.
 */
package app.parcel;

/** Supplies a value when it is first needed. */
public interface LazySupplier<T> {
  T get();
}
