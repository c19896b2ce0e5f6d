/*
 * Single-method callback that receives the Throwable of a failure.
 */
package app.parcel;

public interface OnErrorListener {
  void onError(Throwable error);
}
