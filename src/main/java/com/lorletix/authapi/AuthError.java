/*
 * Wraps a failed reply Bundle from the auth service. The message is built from the Bundle's error
 * code when it has one, and is null otherwise, including for a null Bundle.
 */
package com.lorletix.authapi;

import android.os.Bundle;

import javax.annotation.Nullable;

/** A failed auth call; the reply of the auth service, when there is one, says why. */
public class AuthError extends Exception {
  @Nullable public final Bundle mResult;

  public AuthError(@Nullable Bundle result) {
    super(result != null && result.containsKey(AuthPrivateContract.EXTRA_ERROR_CODE)
        ? "Auth error " + result.get(AuthPrivateContract.EXTRA_ERROR_CODE) : null);
    mResult = result;
  }
}
