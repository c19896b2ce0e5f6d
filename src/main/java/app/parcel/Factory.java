/*
 * One-method supplier: each create call returns a value of type T.
 */
package app.parcel;

/** Makes a value. */
public interface Factory<T> {
    T create();
}
