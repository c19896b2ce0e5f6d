/*
 * Adds no behavior; data and status are stored as GraphQlResult does.
 */
package app.parcel;

/** The result of a mutation sent with an OnSuccessListener. */
public final class GraphQLResponse extends GraphQlResult<Object> {
  public GraphQLResponse(Object data, Integer status) {
    super(data, status);
  }
}
