/*
 * The error message is nullable, so implementations must handle a missing message.
 */
package app.parcel;

import androidx.annotation.Nullable;

/** Receives the outcome of a subscribe call to the mobileconfig service. */
public interface MobileConfigCallback {
  void onServiceConnected();

  void onSubscribeSuccess();

  void onSubscribeError(@Nullable String errorMessage);
}
