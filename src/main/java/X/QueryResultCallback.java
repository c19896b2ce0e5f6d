/*
 * Turns the untyped onSuccess callback into onResult with the model's type, so implementers
 * override only onResult.
 */
package X;

import app.parcel.GraphQlResult;
import app.parcel.ResultCallback;

/** A ResultCallback that takes the result typed by its model. */
public interface QueryResultCallback<T> extends ResultCallback<T> {
  void onResult(GraphQlResult<T> result);

  @Override
  @SuppressWarnings("unchecked")
  default void onSuccess(GraphQlResult result) {
    onResult(result);
  }
}
