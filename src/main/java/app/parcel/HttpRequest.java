/*
 * Empty type for a request object, parameterized by its response listener type.
 */
package app.parcel;

public interface HttpRequest<TCallback extends ResponseListener> {
}
