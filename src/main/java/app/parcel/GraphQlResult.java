/*
 * Pairs a result with its status; getResponse returns data.
 */
package app.parcel;

/** A query's parsed model with the status it was dispatched with. */
public class GraphQlResult<T> extends QueryResult {
  public final T data;
  public final Integer status;

  @SuppressWarnings("unchecked")
  public GraphQlResult(Object data, Integer status) {
    // Unchecked under erasure: a wrong type fails only where data is read as T.
    this.data = (T) data;
    this.status = status;
  }

  @Override
  public Object getResponse() {
    return data;
  }
}
