/*
 * Receives a successful reply as a GraphQlResult carrying result and status.
 */
package app.parcel;

public interface ResultCallback<T> {
   void onSuccess(GraphQlResult graphQlResult);
}
