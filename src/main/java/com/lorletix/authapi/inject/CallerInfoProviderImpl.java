/*
 * Returns the package name of the Context it is given, so the request names whichever app owns
 * that Context.
 */
package com.lorletix.authapi.inject;

import android.content.Context;

/** Names the app that makes an auth request. */
public class CallerInfoProviderImpl {
  public CallerInfoProviderImpl() {}

  public String getCallingPackage(Context context) {
    return context.getPackageName();
  }
}
