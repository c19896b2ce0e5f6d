/*
 * Joins a result callback and an error callback into the single object that a GraphQL query takes.
 */
package parcel;

import app.parcel.ErrorCallback;
import app.parcel.GraphQlResult;
import app.parcel.ResultCallback;

/** Receives either the result or the error of one query. */
public interface GraphQLCallback<T> extends ResultCallback<T>, ErrorCallback {
  /**
   * Each method forwards only to its own half, so neither callback ever sees the other outcome.
   */
  static <T> GraphQLCallback<T> of(final ResultCallback<T> onResult, final ErrorCallback onError) {
    return new GraphQLCallback<T>() {
      @Override
      public void onSuccess(GraphQlResult result) {
        onResult.onSuccess(result);
      }

      @Override
      public void onError(Throwable error) {
        onError.onError(error);
      }
    };
  }
}
