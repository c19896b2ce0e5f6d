/*
 * Backs both keyguard security queries with the one lockscreen password state, so the two answers
 * always agree and a test changes them through either setter.
 */
package com.lorletix.testing;

import android.app.KeyguardManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;
import vros.os.lockscreen.LockscreenManager;

/**
 * On a device the keyguard reads the lockscreen's password: it is secure while one is set. Here it
 * asks the lockscreen stand-in, and a test that makes the device secure sets a password there.
 */
@Implements(KeyguardManager.class)
public class HostKeyguard extends ShadowKeyguardManager {
  @Implementation
  @Override
  protected boolean isKeyguardSecure() {
    return LockscreenManager.isPasswordSet();
  }

  @Implementation
  @Override
  protected boolean isDeviceSecure() {
    return LockscreenManager.isPasswordSet();
  }

  @Override
  public void setIsKeyguardSecure(boolean secure) {
    // Secure sets a fixed non-null password and insecure passes null; only whether a password is
    // set is read back here.
    LockscreenManager.setPassword(secure ? "1234" : null);
  }

  @Override
  public void setIsDeviceSecure(boolean secure) {
    setIsKeyguardSecure(secure);
  }
}
