/*
 * Immutable wrapper around one value of type V, fixed at construction.
 */
package app.parcel;

public final class ValueHolder<V> {
  public final V value;

  public ValueHolder(V value) {
    this.value = value;
  }
}
