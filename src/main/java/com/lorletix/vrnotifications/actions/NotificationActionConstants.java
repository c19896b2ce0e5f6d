/*
 * Shared string constants for notification actions: display-type values, semantic action values,
 * intent extra and config key names, icon key names, and receiver package, component and
 * intent-action names. One lookup table, actionIconResourceMap, turns an icon key string into the
 * int drawable ID from the R class.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

import java.util.HashMap;
import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class NotificationActionConstants {

  // action display types
  public static final String ICONABLE_PRIMARY = "ICONABLE_PRIMARY";
  public static final String ICONABLE_CALL = "ICONABLE_CALL";
  public static final String ICONABLE_COLORLESS = "ICONABLE_COLORLESS";
  public static final String ICONABLE = "ICONABLE";
  public static final String TEXT_ONLY = "TEXT_ONLY";
  public static final String CALLING = "CALLING";

  // semantic action keys
  public static final String CALL_SEMANTIC_ACTION = "JOIN";
  /**
   * TRAVEL_SEMANTIC_ACTION's value matches its name, but CALL_SEMANTIC_ACTION above holds "JOIN",
   * so matching on values must use "JOIN" for calls.
   */
  public static final String TRAVEL_SEMANTIC_ACTION = "TRAVEL";

  // intent extra keys
  public static final String EXTRA_ACTION_TYPE_KEY = "quest_notification_action_type";
  /**
   * These extras share the quest_notification_ prefix; EXTRA_ACTION_TYPE_KEY is a different string
   * from the plain ACTION_TYPE_KEY config key, so the two are not interchangeable.
   */
  public static final String EXTRA_NETWORK_ICON_KEY = "quest_notification_icon";
  public static final String EXTRA_SEMANTIC_ACTION_KEY = "quest_notification_semantic_action";

  // on-device icon string keys
  public static final String DRAWABLE_CHAT = "R.drawable.chat";
  /**
   * Each DRAWABLE_ value is a plain string spelled like a resource reference, not the resource
   * itself; actionIconResourceMap below turns it into the int ID.
   */
  public static final String DRAWABLE_CHECK = "R.drawable.check";
  public static final String DRAWABLE_DESTINATION = "R.drawable.destination_filled";
  public static final String DRAWABLE_DESTINATION_OUTLINE = "R.drawable.destination_outline";
  public static final String DRAWABLE_DISMISS_CALL = "R.drawable.dismiss_call";
  public static final String DRAWABLE_DOWNLOAD = "R.drawable.download";
  public static final String DRAWABLE_FOLLOW_ACCEPT = "R.drawable.follow_accept";
  public static final String DRAWABLE_FOLLOW_REJECT = "R.drawable.follow_reject";
  public static final String DRAWABLE_FRIENDS = "R.drawable.friends";
  public static final String DRAWABLE_FRIENDS_ADD = "R.drawable.friends_add";
  public static final String DRAWABLE_INFO = "R.drawable.info";
  public static final String DRAWABLE_INVITE_ACCEPT = "R.drawable.invite_accept";
  public static final String DRAWABLE_INVITE_CLOSE = "R.drawable.invite_close";
  public static final String DRAWABLE_PARTY = "R.drawable.party";
  public static final String DRAWABLE_PHONE_CALL = "R.drawable.phone_call";
  public static final String DRAWABLE_PLAY = "R.drawable.play";
  public static final String DRAWABLE_SHARE = "R.drawable.share";
  public static final String DRAWABLE_TRASH = "R.drawable.trash";
  public static final String DRAWABLE_TRAVEL_GO = "R.drawable.travel_go";

  // extra data key
  public static final String EXTRA_DATA_KEY = "extra_data";

  // config keys
  public static final String ACTION_NAME_KEY = "action_name";
  public static final String ACTION_TYPE_KEY = "action_type";
  public static final String TITLE_KEY = "title";
  public static final String ICON_KEY = "icon";
  public static final String PACKAGE_MINIMUM_VERSION_KEY = "package_minimum_version";
  public static final String PACKAGE_NAME_KEY = "package_name";
  public static final String COMPONENT_NAME_KEY = "component_name";
  public static final String ACTION_HANDLER_KEY = "action_handler";

  // action config keys
  public static final String GUIDING_ACTION_IS_ENABLED = "guiding_action_is_enabled";
  /**
   * The value "primary_button_long_type" does not follow this constant's name, so search by value
   * when tracing where it is read.
   */
  public static final String LONG_GUIDING_ACTION = "primary_button_long_type";
  public static final String COUNT_DOWN_DURATION_KEY = "count_down_duration";
  public static final String PRIMARY_GUIDING_ACTION = "primary_guiding_action";
  public static final String ICON_ACTION = "icon_action";

  // marks an action that renders as text only
  public static final String EXTRA_TEXT_ONLY_ACTION = "text_only_action";

  // raw action
  public static final String RAW_ACTION_NOTIF_ID_KEY = "notif_id";
  public static final String RAW_ACTION_NOTIF_PROPERTIES_KEY = "notif_properties";
  /**
   * This is the same string as EXTRA_DATA_KEY, so both constants name the same entry in any map or
   * bundle that uses them.
   */
  public static final String RAW_ACTION_EXTRA_DATA_KEY = "extra_data";

  // destination action
  public static final String DESTINATION_ACTION_PACKAGE = "com.lorletix.vrshell";
  /**
   * Worked out, "com.lorletix.vrshell" + ".AUINotificationReceiver" gives
   * "com.lorletix.vrshell.AUINotificationReceiver"; changing DESTINATION_ACTION_PACKAGE changes
   * both this and DESTINATION_RECEIVER_ACTION.
   */
  public static final String DESTINATION_ACTION_COMPONENT_NAME =
      DESTINATION_ACTION_PACKAGE + ".AUINotificationReceiver";
  public static final String DESTINATION_RECEIVER_ACTION =
      DESTINATION_ACTION_PACKAGE + ".AUI_NOTIFICATION_CTA";
  public static final String DESTINATION_ACTION_EXTRA_CUSTOM_DATA = "extra_custom_data";

  // dismiss action
  public static final String DISMISS_ACTION_PACKAGE = "com.lorletix.vrshell";
  /**
   * DISMISS_ACTION_PACKAGE has the same value as DESTINATION_ACTION_PACKAGE but is a separate
   * constant, so editing one leaves the other as it is.
   */
  public static final String DISMISS_ACTION_COMPONENT_NAME =
      DISMISS_ACTION_PACKAGE + ".NotificationDismissActionReceiver";
  /**
   * Unlike the destination action, this is a full literal not built from DISMISS_ACTION_PACKAGE,
   * and it uses the vrnotifications namespace.
   */
  public static final String DISMISS_RECEIVER_ACTION =
      "com.lorletix.vrnotifications.intent.action.DISMISS_RECEIVER_ACTION_DOING_NOTHING";

  /**
   * An anonymous HashMap subclass whose instance initializer runs the puts once, when this class
   * is initialized. It holds exactly the nineteen DRAWABLE_ keys above, so get on any other key,
   * including R.drawable names such as notif_alert, returns null.
   */
  public static final Map<String, Integer> actionIconResourceMap =
      new HashMap<String, Integer>() {
        {
          put(DRAWABLE_INVITE_ACCEPT, R.drawable.invite_accept);
          put(DRAWABLE_INVITE_CLOSE, R.drawable.invite_close);
          put(DRAWABLE_DESTINATION, R.drawable.destination_filled);
          put(DRAWABLE_FRIENDS_ADD, R.drawable.friends_add);
          put(DRAWABLE_PHONE_CALL, R.drawable.phone_call);
          put(DRAWABLE_CHAT, R.drawable.chat);
          put(DRAWABLE_DISMISS_CALL, R.drawable.dismiss_call);
          put(DRAWABLE_INFO, R.drawable.info);
          put(DRAWABLE_PARTY, R.drawable.party);
          put(DRAWABLE_PLAY, R.drawable.play);
          put(DRAWABLE_FOLLOW_ACCEPT, R.drawable.follow_accept);
          put(DRAWABLE_FOLLOW_REJECT, R.drawable.follow_reject);
          put(DRAWABLE_TRASH, R.drawable.trash);
          put(DRAWABLE_FRIENDS, R.drawable.friends);
          put(DRAWABLE_DESTINATION_OUTLINE, R.drawable.destination_outline);
          put(DRAWABLE_TRAVEL_GO, R.drawable.travel_go);
          put(DRAWABLE_DOWNLOAD, R.drawable.download);
          put(DRAWABLE_CHECK, R.drawable.check);
          put(DRAWABLE_SHARE, R.drawable.share);
        }
      };

  // display type
  public static final String NOTIFICATION_ACTION_DISPLAY_TYPE_KEY =
      "oculus_notification_action_display_type";

  // notification action keys
  public static final String OVERRIDE_ACTION_TYPE_KEY = "override_action_type";
}
