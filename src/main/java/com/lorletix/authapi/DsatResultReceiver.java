/*
 * Turns the auth service's reply to a DSAT request into a call on DsatReplyCallback. As a
 * ResultReceiver, it gets onReceiveResult on the handler given to the constructor when that
 * handler is not null.
 */
package com.lorletix.authapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lorletix.dsatauth.DsatReplyCallback;

/** Receives the auth service's reply to a DSAT request; an error_code in it means failure. */
public class DsatResultReceiver extends ResultReceiver {
  private final DsatReplyCallback mCallback;
  public final OVRAuth mAuth;

  public DsatResultReceiver(Handler handler, DsatReplyCallback callback, OVRAuth auth) {
    super(handler);
    mCallback = callback;
    mAuth = auth;
  }

  @Override
  protected void onReceiveResult(int resultCode, Bundle resultData) {
    // A null reply is treated as an empty Bundle, which has no error code and so goes to
    // onSuccess.
    Bundle reply = resultData != null ? resultData : new Bundle();
    // Only the presence of the error code decides the outcome; resultCode is not read.
    if (reply.containsKey(AuthPrivateContract.EXTRA_ERROR_CODE)) {
      mCallback.onError(new AuthError(reply));
    } else {
      mCallback.onSuccess(new AuthCredentials(reply));
    }
  }
}
