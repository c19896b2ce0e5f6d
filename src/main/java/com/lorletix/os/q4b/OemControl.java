/*
 * Declares string keys for OEM controls, each value identical to its field name; the class has no
 * methods or state, only public compile-time constants.
 */
package com.lorletix.os.q4b;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Marks the class for Infer's nullsafe checking in local mode.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class OemControl {
  /**
   * These values are inlined into callers at compile time, so changing a string here takes effect
   * there only after those callers are recompiled.
   */
  public static final String APP_STORE_ENABLED = "APP_STORE_ENABLED";

  public static final String BROWSER_HIDDEN = "BROWSER_HIDDEN";

  public static final String CONSUMER_SETTINGS_ENABLED = "CONSUMER_SETTINGS_ENABLED";

  public static final String CONTROLLER_FREE = "CONTROLLER_FREE";

  public static final String ENABLE_APP_SHARING_EDITABILITY = "ENABLE_APP_SHARING_EDITABILITY";
  public static final String FOA_FEATURES_ENABLED = "FOA_FEATURES_ENABLED";

  public static final String HIDDEN_APPS = "HIDDEN_APPS";

  public static final String HORIZON_WORLDS_ENABLED = "HORIZON_WORLDS_ENABLED";

  public static final String KIOSK_ALLOWED_DEFAULT_APPS = "KIOSK_ALLOWED_DEFAULT_APPS";

  public static final String KIOSK_ENABLED = "KIOSK_ENABLED";

  public static final String KIOSK_NUX_ENABLED_SCREENS = "KIOSK_NUX_ENABLED_SCREENS";

  public static final String MALWARE_DETECTION_ENABLED = "MALWARE_DETECTION_ENABLED";

  public static final String MULTI_USER_ENABLED = "MULTI_USER_ENABLED";

  public static final String NO_INTERNET_SHARED_MODE_ENABLED = "NO_INTERNET_SHARED_MODE_ENABLED";

  public static final String PASSTHROUGH_BY_DEFAULT = "PASSTHROUGH_BY_DEFAULT";

  /**
   * Wrapped across two lines, but the value is still one literal matching the field name.
   */
  public static final String PREINSTALLATION_APPS_BLOCKLIST =
      "PREINSTALLATION_APPS_BLOCKLIST";

  public static final String QUEST_TV_ENABLED = "QUEST_TV_ENABLED";

  public static final String REPORT_ABUSE_ENABLED = "REPORT_ABUSE_ENABLED";

  public static final String SCREEN_CAPTURE_ENABLED = "SCREEN_CAPTURE_ENABLED";

  public static final String SET_MAC_RANDOMIZATION_SETTING =
      "SET_MAC_RANDOMIZATION_SETTING";

  public static final String SHARED_MODE_ENABLED = "SHARED_MODE_ENABLED";

  public static final String SHARED_MODE_IDENTITY_ENABLED = "SHARED_MODE_IDENTITY_ENABLED";

  public static final String SOCIAL_ENABLED = "SOCIAL_ENABLED";

  public static final String STATIONARY_BOUNDARY_BY_DEFAULT = "STATIONARY_BOUNDARY_BY_DEFAULT";

  public static final String TRAVEL_MODE_ENABLED = "TRAVEL_MODE_ENABLED";

  /**
   * Fields run in alphabetical order up to TRAVEL_MODE_ENABLED. This one breaks that order, so
   * don't rely on ordering when searching.
   */
  public static final String META_AI_ASSISTANT_ENABLED = "META_AI_ASSISTANT_ENABLED";

  public static final String VOICE_ASSISTANT_ENABLED = "VOICE_ASSISTANT_ENABLED";
}
