/*
 * Makes a calling-permission check on the host use the general checkPermission with the pid and
 * uid that Binder reports for the current caller, so the grants checked belong to that identity
 * and not automatically to the host process.
 */
package com.lorletix.testing;

import android.os.Binder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * On a device {@code checkCallingPermission} (and so {@code checkCallingOrSelfPermission}) asks
 * about the process that made the binder call; Robolectric's host asks about its own process.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostCallingPermission extends ShadowContextImpl {
  @Implementation
  @Override
  protected int checkCallingPermission(String permission) {
    // Both ids are read from Binder when the check is made, so the answer follows whichever
    // calling identity is current at that moment.
    return checkPermission(permission, Binder.getCallingPid(), Binder.getCallingUid());
  }
}
