/*
 * Receives the Throwable a query ends with instead of a result.
 */
package app.parcel;

public interface ErrorCallback {
    void onError(Throwable th);
}
