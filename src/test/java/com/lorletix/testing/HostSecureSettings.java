/*
 * Answers Settings.Secure.resetToDefaults on the host by clearing every secure value the shadow
 * holds, whatever resolver and tag are passed.
 */
package com.lorletix.testing;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * A device's settings provider answers {@code Settings.Secure.resetToDefaults} by putting the
 * secure settings back to their defaults; Robolectric's host has no such call. Here the app is
 * the only package that sets them, so every secure setting goes back to its default.
 */
@Implements(Settings.Secure.class)
public class HostSecureSettings extends ShadowSettings.ShadowSecure {
  @Implementation
  protected static void resetToDefaults(ContentResolver resolver, String tag) {
    ShadowSettings.ShadowSecure.reset();
  }
}
