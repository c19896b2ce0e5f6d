/*
 * A contract for sending a typed GraphQL mutation; the result type T ties the query to its success
 * callback.
 */
package app.parcel;

import java.util.concurrent.Executor;

public interface QueryExecutor {
  /** Sends mutation; one of the callbacks then runs on executor. */
  <T> QueryHandle executeMutation(GraphQlQuery<T> mutation, ResultCallback<T> onResult,
      ErrorCallback onError, Executor executor);
}
