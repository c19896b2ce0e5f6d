/*
 * Lets Application.getProcessName answer before the process is named, so a static initializer that
 * reads it early gets a name instead of null.
 */
package com.lorletix.testing;

import android.app.ActivityThread;
import android.app.Application;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Fills what a device has and Robolectric's host lacks: on a device the process is named (after
 * the package) before the application class loads; Robolectric names it only afterwards, so
 * static initializers that ask for it would see null.
 */
@Implements(Application.class)
public class HostShadows extends ShadowApplication {
  @Implementation
  protected static String getProcessName() {
    String name = ActivityThread.currentProcessName();
    // The process's own name is returned once it is set; the fixed one is used only while it is
    // still null.
    return name != null ? name : "com.lorletix.q4bservice";
  }
}
