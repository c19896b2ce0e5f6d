/*
 * Subclasses decide how the response model is built, and they return it as an untyped Object.
 */
package app.parcel;

/** The outcome of a query: the model its "data" was read into. */
public abstract class QueryResult {
  public abstract Object getResponse();
}
