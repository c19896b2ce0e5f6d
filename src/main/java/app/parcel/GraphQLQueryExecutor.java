/*
 * Implementations supply the two query methods; the defaults turn callback-pair calls into
 * executeQueryOnExecutor calls, mutations included.
 */
package app.parcel;

import com.facebook.graphql.query.interfaces.IGraphQLQueryExecutor;

import java.util.concurrent.Executor;

import parcel.GraphQLCallback;
import parcel.QueryOptions;

/** Sends GraphQL queries; every form ends in executeQueryOnExecutor. */
public interface GraphQLQueryExecutor extends ConfigQueryExecutor, QueryExecutor, IGraphQLQueryExecutor {
  <T> QueryHandle executeQuery(GraphQlQuery<T> query, GraphQLCallback<T> callback, QueryOptions options);

  <T> QueryHandle executeQueryOnExecutor(GraphQlQuery<T> query, GraphQLCallback<T> callback,
      QueryOptions options, Executor executor);

  @Override
  default <T> QueryHandle execute(GraphQlQuery<T> query, ResultCallback<T> onResult, ErrorCallback onError) {
    // The executor-less form still ends in executeOn, with ImmediateExecutor.INSTANCE as its
    // executor.
    return executeOn(query, onResult, onError, ImmediateExecutor.INSTANCE);
  }

  @Override
  default <T> QueryHandle executeOn(GraphQlQuery<T> query, ResultCallback<T> onResult,
      ErrorCallback onError, Executor executor) {
    // Pairs the result and error callbacks into one GraphQLCallback and uses fresh default
    // QueryOptions, so these forms cannot set options.
    return executeQueryOnExecutor(query, GraphQLCallback.of(onResult, onError), new QueryOptions(), executor);
  }

  default <T> QueryHandle execute(GraphQlQuery<T> query, ResultCallback<T> onResult,
      ErrorCallback onError, Executor executor) {
    return executeOn(query, onResult, onError, executor);
  }

  @Override
  default <T> QueryHandle executeMutation(GraphQlQuery<T> mutation, ResultCallback<T> onResult,
      ErrorCallback onError, Executor executor) {
    // Mutations take the same path as queries; nothing here tells them apart.
    return executeOn(mutation, onResult, onError, executor);
  }
}
