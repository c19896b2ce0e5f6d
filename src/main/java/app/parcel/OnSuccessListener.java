/*
 * Single-method callback that receives the GraphQLResponse on success.
 */
package app.parcel;

public interface OnSuccessListener {
  void onSuccess(GraphQLResponse response);
}
