/*
 * GraphQlQuery subtype that adds no methods and narrows only the type.
 */
package app.parcel;

public interface TypedQuery<T> extends GraphQlQuery<T> {
}
