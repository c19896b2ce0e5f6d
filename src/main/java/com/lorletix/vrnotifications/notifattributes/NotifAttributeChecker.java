/*
 * Holds only constants and has no methods: extras keys, notification-type strings, integer ids for
 * device notifications, and HashSets grouping these values. Code elsewhere classifies a
 * notification by comparing its type, id or package against these values, typically with contains
 * on the sets. Each set is an anonymous HashSet subclass filled in its instance initializer when
 * the class loads. The sets are public and mutable, so a change made through one reference is seen
 * by every user.
 */
package com.lorletix.vrnotifications.notifattributes;

import android.annotation.SuppressLint;
import android.app.Notification;

import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;

import java.util.HashSet;

// Constants related to notification attribute checking.
@SuppressLint({"BadMethodUse-android.util.Log.e"})
@Nullsafe(Nullsafe.Mode.LOCAL)
public class NotifAttributeChecker {
  public static final String TAG = "NotifAttributeChecker";

  public static final String EXTRA_SYSTEM_SMALL_ICON = "has_small_icon";

  public static final String EXTRA_NOTIF_XTYPE_FIELD = "oculus_notification_xnotiftype";
  public static final String EXTRA_NOTIFICATION_TYPE = "oculus_notification_type";
  public static final String EXTRA_NOTIF_EXPIRY_TIMESTAMP = "expiry_timestamp";
  public static final String NOTIF_FBID_FIELD = "oculus_notification_fbid";
  public static final String NOTIF_NDID_FIELD = "oculus_notification_ndid";

  public static final String EXTRA_CAN_AUTO_GROUP = "system_can_auto_group";
  public static final String EXTRA_PREVENT_SOUND = "prevent_sound";
  public static final String EXTRA_DEEPLINK_URI = "deeplink_uri";
  public static final String EXTRA_NOTIFICATION_CUSTOM_DATA = "oculus_notification_custom_data";
  public static final String EXTRA_NOTIFICATION_SEEN_STATE = "seen_state";
  // EXTRA_TEXT and EXTRA_TITLE alias the platform's standard keys, so lookups through this class
  // match the ordinary title and text extras.
  public static final String EXTRA_TEXT = Notification.EXTRA_TEXT;
  public static final String EXTRA_TITLE = Notification.EXTRA_TITLE;

  // Same string as the display-duration key the remote extender writes. That extender places it in
  // its nested bundle, not the top-level extras.
  public static final String KEY_AUI_NOTIF_DURATION = "aui_notif_duration";

  public static final String DEBUG_SAFETY_NOTIFICATION = "debug_safety_notification";
  public static final String DEBUG_CRITICAL_NOTIFICATION = "debug_critical_notification";
  public static final String DEBUG_PROGRESS_NOTIFICATION = "debug_progress_notification";

  public static final String KEY_OCULUS_BUTTON_OVERRIDE_URI = "oculus_button_override_uri";
  public static final String EXTRA_APP_PACKAGE_NAME = "app_package_name";
  public static final String EXTRA_PERSISTED_KEY = "vrshell_aui_persist";

  // Communicator
  public static final String COMMUNICATOR_NOTIFICATION_DEPRECATED_TYPE =
      "oculus_communicator_new_message";
  public static final String COMMUNICATOR_NOTIFICATION_TYPE = "oculus_messaging_new_message";
  public static final String COMMUNICATOR_NOTIFICATION_SILENT_TYPE =
      "oculus_messaging_new_message_silent";

  // Messenger
  public static final String MESSENGER_NOTIFICATION_TYPE = "oculus_vr_messaging_new_message";

  public static final String AVATAR_CAMERA_OVERLAY_TOAST_NOTIFICATION =
      "avatar_camera_overlay_toast";
  public static final String GUIDING_TOAST_NOTIFICATION = "guiding_toast_notification";
  public static final String VOICE_COMMAND_DEPRECATION_NOTIFICATION =
      "voice_command_deprecation_notification";
  // Party
  public static final String PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE =
      "oculus_party_update_SetDestination";
  public static final String PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE_CALLING_PRIORITY =
      "oculus_party_update_SetDestination_calling_priority";
  public static final String PARTY_UPDATE_COWATCH_INVITE_NOTIFICATION_TYPE_CALLING_PRIORITY =
      "oculus_party_update_CowatchInvite_calling_priority";
  @VisibleForTesting
  public static final String PARTY_RINGING_INVITE_NOTIFICATION_TYPE = "oculus_party_ringing_invite";
  @VisibleForTesting
  public static final String INCOMING_CALL_NOTIFICATION_TYPE = "oculus_messenger_call_incoming";
  public static final String PARENTAL_CONTROLS_SETTINGS_CHANGED_TYPE =
      "oculus_parental_controls_setting_changed";

  // Critical Devices Notifications
  public static final int BATTERY_LOW = 0x1003;
  // These ids are written in hex and are all distinct. Note that 0x1009 is followed by 0x1010
  // (4112 decimal), not 0x100A, so the values are not consecutive. CONTROLLER_FIRMWARE_UPDATE and
  // UNMUTE_MIC belong to neither set below.
  public static final int BATTERY_CRITICAL = 0x1004;
  public static final int SAFE_VOLUME_WARNING = 0x1001;
  public static final int WIFI_DISCONNECTED = 0x1000;
  public static final int CONTROLLER_DISCONNECTED = 0x1002;
  public static final int CONTROLLER_BATTERY = 0x1008;
  public static final int XRSP_HAND_TRACKING = 0x1009;
  public static final int CONTROLLER_FIRMWARE_UPDATE = 0x1007;
  public static final int VRUI_GAZE_INSTRUCTION = 0x1010;
  public static final int CONTROLLER_POWER = 0x1011;
  public static final int UNMUTE_MIC = 0x41;

  public static final String NOTIFICATION_PROXY_PKG = "com.lorletix.notification_proxy";
  public static final String BROWSER_PKG = "com.lorletix.browser";
  public static final String ASSISTANT_PKG = "com.lorletix.assistant";

  // Membership is an exact match on the package string. The set reuses the package constants, so
  // it follows any change to them. ASSISTANT_PKG is not a member.
  public static final HashSet<String> PROGRESS_NOTIF_PKGS =
      new HashSet<String>() {
        {
          add(NOTIFICATION_PROXY_PKG);
          add(BROWSER_PKG);
        }
      };

  // SAFETY_NOTIFICATIONS and CRITICAL_NOTIFICATIONS share no id, so a notification id matches at
  // most one of them. For example, BATTERY_CRITICAL is a safety id, while BATTERY_LOW is a
  // critical id.
  public static final HashSet<Integer> SAFETY_NOTIFICATIONS =
      new HashSet<Integer>() {
        {
          add(SAFE_VOLUME_WARNING);
          add(BATTERY_CRITICAL);
        }
      };

  public static final HashSet<Integer> CRITICAL_NOTIFICATIONS =
      new HashSet<Integer>() {
        {
          add(WIFI_DISCONNECTED);
          add(BATTERY_LOW);
          add(CONTROLLER_BATTERY);
          add(XRSP_HAND_TRACKING);
          add(VRUI_GAZE_INSTRUCTION);
          add(CONTROLLER_DISCONNECTED);
          add(CONTROLLER_POWER);
        }
      };

  // Entries are literal strings, not the package constants, so the assistant, browser and
  // notification proxy names are repeated here and would not follow a change to those constants.
  public static final HashSet<String> FIRST_PARTY_PRE_INSTALLED_SYSTEM_APPS =
      new HashSet<String>() {
        {
          add("com.lorletix.assistant");
          add("com.lorletix.browser");
          add("com.lorletix.companion.server");
          add("com.lorletix.guardian");
          add("com.lorletix.explore");
          add("com.lorletix.horizon");
          add("com.lorletix.notification_proxy");
          add("com.lorletix.ocms");
          add("com.lorletix.vrshell");
          add("com.lorletix.shellenv");
          add("com.lorletix.socialplatform");
          add("com.lorletix.store");
          add("com.lorletix.systemactivities");
          add("com.lorletix.systemdriver");
          add("com.lorletix.systemutilities");
          add("com.lorletix.systemux");
          add("com.lorletix.presence");
          add("com.lorletix.metacam");
        }
      };
  // Uses the "_calling_priority" variants of the set-destination and cowatch-invite types. The
  // plain PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE is therefore not a member.
  public static final HashSet<String> CALLING_NOTIFICATION =
      new HashSet<String>() {
        {
          add(INCOMING_CALL_NOTIFICATION_TYPE);
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_COWATCH_INVITE_NOTIFICATION_TYPE_CALLING_PRIORITY);
          add(PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE_CALLING_PRIORITY);
        }
      };
  // Same string as VRNotificationExtender.EXTRA_APP_NAME_OVERRIDE, though the extender writes it
  // inside its nested bundle.
  public static final String CUSTOM_APP_ATTRIBUTION_NAME_EXTRA = "custom_app_attribution_name";
}
