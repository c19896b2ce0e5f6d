/*
 * Collects intent action strings and one integer as public constants, so callers share a single
 * spelling for each action. Most of the actions sit under the com.lorletix.action prefix. The
 * gallery, avatar editor, accessibility, vrshell and panelapp actions each use their own
 * sub-namespace.
 */
package com.lorletix.common.vrshell;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class OculusActions {
  public static final String ACTION_SETTINGS = "com.lorletix.action.SETTINGS";
  public static final String ACTION_QUICK_SETTINGS = "com.lorletix.action.QUICK_SETTINGS";
  public static final String ACTION_BLUETOOTH_SETTINGS = "com.lorletix.action.BLUETOOTH_SETTINGS";
  public static final String ACTION_INTERNAL_SETTINGS = "com.lorletix.action.INTERNAL_SETTINGS";
  public static final String ACTION_SOFTWARE_UPDATE_SETTINGS =
      "com.lorletix.action.SOFTWARE_UPDATE_SETTINGS";
  public static final String ACTION_STORAGE_SETTINGS = "com.lorletix.action.STORAGE_SETTINGS";
  public static final String ACTION_SYSTEM_RESOURCE = "com.lorletix.action.SYSTEM_RESOURCE";
  /**
   * The constant name has WEB_TASK, but the string has no underscore (WEBTASK), so receivers must
   * match the string value.
   */
  public static final String ACTION_WEB_TASK = "com.lorletix.action.WEBTASK";
  public static final String ACTION_WIFI_SETTINGS = "com.lorletix.action.WIFI_SETTINGS";
  /**
   * The string puts ACTION_GET_CONTENT under the com.lorletix.action prefix, so it differs from
   * Android's standard android.intent.action.GET_CONTENT.
   */
  public static final String ACTION_OCULUS_FILEPICKER = "com.lorletix.action.ACTION_GET_CONTENT";
  public static final String ACTION_OPEN_GALLERY = "com.lorletix.hzosgallery.action.OPEN_GALLERY";
  public static final String ACTION_BUG_REPORT = "com.lorletix.action.BUG_REPORT";

  public static final int BUGREPORT_RECEIVER_MIGRATION_VERSION = 78;

  public static final String ACTION_AVATAR_EDITOR = "com.lorletix.avatareditor.action.ACTION_AVATAR_EDITOR";
  /**
   * The calibration and remapping strings use SHOW_CONTROLLER_SETTINGS_ wording, not the OPEN_
   * wording of their constant names.
   */
  public static final String ACTION_OPEN_CONTROLLER_CALIBRATION =
      "com.lorletix.action.SHOW_CONTROLLER_SETTINGS_CALIBRATION";
  public static final String ACTION_OPEN_CONTROLLER_REMAPPING =
      "com.lorletix.action.SHOW_CONTROLLER_SETTINGS_MAPPING";
  public static final String ACTION_SHOW_QUICK_AX_MENU =
      "com.lorletix.accessibility.quickmenu.action.SHOW_QUICK_AX_MENU";
  public static final String ACTION_SHOW_SCREEN_READER_TUTORIAL_DIALOG =
      "com.lorletix.accessibility.screenreader.action.SHOW_SCREEN_READER_TUTORIAL_DIALOG";

  // Guardian setup intents
  public static final String ACTION_GUARDIAN_STATIONARY_SETUP =
      "com.lorletix.vrshell.intent.action.GUARDIAN_STATIONARY_SETUP";
  public static final String ACTION_GUARDIAN_ROOMSCALE_SETUP =
      "com.lorletix.vrshell.intent.action.GUARDIAN_ROOMSCALE_SETUP";
  /**
   * Shares the vrshell intent action prefix with the guardian setup actions, but it is not a setup
   * action itself.
   */
  public static final String ACTION_SYSTEM_FAILURE = "com.lorletix.vrshell.intent.action.SYSTEM_FAILURE";

  /**
   * Named with LAUNCH_ rather than ACTION_, and placed under the panelapp settings namespace
   * instead of the shared action prefix.
   */
  public static final String LAUNCH_WIFI_MODAL = "com.lorletix.panelapp.settings.LAUNCH_WIFI_MODAL";
}
