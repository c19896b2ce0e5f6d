package com.lorletix.vrnotifications.properties;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Constants for handing a deeplink to VrShell through a broadcast intent.
 *
 * <p>Parameters are stored in the intent's extras:
 * <ul>
 *     <li> deeplink intent -> EXTRA_INTENT_DATA
 *     <li> deeplink URI -> EXTRA_URI
 * </ul>
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class NotificationDeeplinkLauncher {

  public static final String TAG = "NotificationDeeplinkLauncher";

  /**
   * The broadcast action VrShell listens for; the intent carries the deeplink in EXTRA_INTENT_DATA
   * or EXTRA_URI.
   */
  public static final String ACTION_LAUNCH = "com.lorletix.vrshell.intent.action.LAUNCH";
  public static final String EXTRA_INTENT_DATA = "intent_data";
  public static final String EXTRA_URI = "uri";

  public static final String SHELL_PACKAGE = "com.lorletix.vrshell";
  /**
   * Receiver class name qualified by SHELL_PACKAGE, for targeting the broadcast explicitly.
   */
  public static final String DEEPLINK_LAUNCH_RECEIVER =
      SHELL_PACKAGE + ".ShellControlBroadcastReceiver";

}
