/*
 * Groups notification-type strings into sets that tie a toast to a display-duration tier or to a
 * calling sound loop; there are no methods. Callers test a notification's type against these sets
 * with contains. Membership is not exclusive. For example, PARTY_RINGING_INVITE_NOTIFICATION_TYPE
 * belongs to six of the seven sets, so whatever reads them has to decide which set takes
 * precedence. The sets are public, mutable HashSets filled when the class loads.
 */
package com.lorletix.vrnotifications.notifattributes;

import com.facebook.infer.annotation.Nullsafe;

import java.util.HashSet;

// Notification types grouped by toast display duration and sound loop.
@Nullsafe(Nullsafe.Mode.LOCAL)
public class ToastDisplayDurationWhitelist {
  // AUI Notification:
  public static final String COMMUNICATOR_NOTIFICATION_TYPE = "oculus_messaging_new_message";
  public static final String OCULUS_APPLICATION_INVITE_TYPE = "oculus_application_invite";
  public static final String OCULUS_APPLICATION_INVITE_SILENT_TYPE =
      "oculus_application_invite_silent";
  /**
   * Several strings here repeat ones in NotifAttributeChecker, such as the messaging,
   * incoming-call, ringing-invite, set-destination and voice-command types. A change to one copy
   * has to be made to the other for the two classes to agree.
   */
  public static final String MESSENGER_NOTIFICATION_TYPE = "oculus_vr_messaging_new_message";
  public static final String POLL_TO_REMOVE_LIGHTWEIGHT_POLL_V2 =
      "poll_to_remove_lightweight_poll_v2";
  public static final String INCOMING_CALL_NOTIFICATION_TYPE = "oculus_messenger_call_incoming";
  public static final String OCULUS_FOLLOW_REQUEST_TYPE = "oculus_follow_request";
  public static final String TIMER_NOTIFICATION_TYPE = "oculus_timer";

  // Party protos
  public static final String PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE =
      "oculus_party_update_SetDestination";
  /**
   * The silent party invite is in the extended-duration and sound-loop sets but not in
   * CALLING_DURATION_NOTIFICATIONS.
   */
  public static final String PARTY_INVITE_SILENT_NOTIFICATION_TYPE =
      "oculus_party_invite_silent";
  public static final String PARTY_RINGING_INVITE_NOTIFICATION_TYPE =
      "oculus_party_ringing_invite";
  /**
   * This is the plain cowatch-invite string. NotifAttributeChecker's calling set holds the
   * "_calling_priority" variant instead, so the two classes' calling groups do not match on this
   * type.
   */
  public static final String PARTY_UPDATE_COWATCH_INVITE_NOTIFICATION_TYPE =
      "oculus_party_update_CowatchInvite";
  public static final String PARTY_UPDATE_COWATCH_SESSION_ENDED_FOR_VIEWER_NOTIFICATION_TYPE =
      "oculus_party_update_CowatchSessionEndedForViewer";
  public static final String PARTY_UPDATE_COWATCH_PRESENTER_LEAVE_NOTIFICATION_TYPE =
      "oculus_party_update_PresenterLeaveCowatch";
  public static final String PARTY_UPDATE_COWATCH_LEAVE_NOTIFICATION_TYPE =
      "oculus_party_update_LeaveCowatch";
  public static final String PARTY_UPDATE_COWATCH_HOST_LEAVE_SESSION_NOTIFICATION_TYPE =
      "oculus_party_update_HostLeaveCowatch";
  public static final String OCULUS_FOLLOW_REQUEST_REMINDER_TYPE =
      "oc_pending_follow_request_reminder";
  public static final String LOCAL_FOLLOW_BACK_UPSELL_TYPE = "local_follow_back_upsell";
  public static final String OC_FOLLOW_REQUEST_ACCEPT = "oc_follow_request_accept";

  public static final String VOICE_COMMAND_DEPRECATION_NOTIFICATION =
      "voice_command_deprecation_notification";
  public static final String BLUETOOTH_QUICK_PAIR_NOTIFICATION_TYPE = "bluetooth_quick_pair";

  // VRShell system toast notifications
  public static final String HEADGAZE_CURSOR_USAGE_NOTIFICATION_TYPE = "headgaze_cursor_usage";
  public static final String TRAVEL_MODE_TOAST_NOTIFICATION = "vr_notif_toast_flight_mode";
  public static final String WORLDS_SAFETY_SYSTEM_TOAST_NOTIFICATION =
      "vr_notif_toast_worlds_safety_system";

  // Horizon generated notification
  public static final String HORIZON_CALENDAR_EVENT_REMINDER = "horizon_calendar_event_reminder";
  public static final String HORIZON_LOBBY_EVENT_REMINDER = "horizon_lobby_event_reminder";

  /**
   * A type absent from every set here gets no tier from this class. The four cowatch-ending types
   * appear only in this set.
   */
  public static final HashSet<String> EXTENDED_DURATION_NOTIFICATIONS =
      new HashSet<String>() {
        {
          add(PARTY_INVITE_SILENT_NOTIFICATION_TYPE);
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE);
          add(OCULUS_FOLLOW_REQUEST_TYPE);
          add(LOCAL_FOLLOW_BACK_UPSELL_TYPE);
          add(OCULUS_FOLLOW_REQUEST_REMINDER_TYPE);
          add(OCULUS_APPLICATION_INVITE_TYPE);
          add(OCULUS_APPLICATION_INVITE_SILENT_TYPE);
          add(OC_FOLLOW_REQUEST_ACCEPT);
          add(VOICE_COMMAND_DEPRECATION_NOTIFICATION);
          add(BLUETOOTH_QUICK_PAIR_NOTIFICATION_TYPE);
          add(TRAVEL_MODE_TOAST_NOTIFICATION);
          add(WORLDS_SAFETY_SYSTEM_TOAST_NOTIFICATION);

          // party cowatch
          add(PARTY_UPDATE_COWATCH_LEAVE_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_COWATCH_PRESENTER_LEAVE_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_COWATCH_SESSION_ENDED_FOR_VIEWER_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_COWATCH_HOST_LEAVE_SESSION_NOTIFICATION_TYPE);

          add(HEADGAZE_CURSOR_USAGE_NOTIFICATION_TYPE);
          // Horizon Reminder Event
          add(HORIZON_CALENDAR_EVENT_REMINDER);
          add(HORIZON_LOBBY_EVENT_REMINDER);
        }
      };

  /**
   * The three follow-request types and the voice-command type are also in
   * EXTENDED_DURATION_NOTIFICATIONS. The timer and poll types appear in this set but not in the
   * extended one.
   */
  public static final HashSet<String> LONG_DURATION_NOTIFICATIONS =
      new HashSet<String>() {
        {
          add(OCULUS_FOLLOW_REQUEST_TYPE);
          add(LOCAL_FOLLOW_BACK_UPSELL_TYPE);
          add(OCULUS_FOLLOW_REQUEST_REMINDER_TYPE);
          add(TIMER_NOTIFICATION_TYPE);
          add(VOICE_COMMAND_DEPRECATION_NOTIFICATION);
          add(POLL_TO_REMOVE_LIGHTWEIGHT_POLL_V2);
        }
      };

  /**
   * The poll type is in both long-duration sets, and the ringing invite is also in the extended
   * and calling sets.
   */
  public static final HashSet<String> LONG_DURATION_NOTIFICATIONS_OVERLAY =
      new HashSet<String>() {
        {
          add(MESSENGER_NOTIFICATION_TYPE);
          add(COMMUNICATOR_NOTIFICATION_TYPE);
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
          add(POLL_TO_REMOVE_LIGHTWEIGHT_POLL_V2);
        }
      };

  /**
   * The incoming call is in this set and the sound-loop set but in no extended-duration set.
   */
  public static final HashSet<String> CALLING_DURATION_NOTIFICATIONS =
      new HashSet<String>() {
        {
          add(INCOMING_CALL_NOTIFICATION_TYPE);
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_SET_DESTINATION_NOTIFICATION_TYPE);
          add(PARTY_UPDATE_COWATCH_INVITE_NOTIFICATION_TYPE);
        }
      };

  /**
   * This set and the next each hold only the party ringing invite, which is also in
   * CALLING_DURATION_NOTIFICATIONS. The three calling sets are therefore nested: each smaller set
   * is contained in the larger one.
   */
  public static final HashSet<String> EXTENDED_CALLING_DURATION_NOTIFICATIONS =
      new HashSet<String>() {
        {
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
        }
      };

  public static final HashSet<String> LONGER_EXTENDED_CALLING_DURATION_NOTIFICATIONS =
      new HashSet<String>() {
        {
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
        }
      };

  // Whitelist of notification types that have calling sound loops
  public static final HashSet<String> CALLING_SOUND_LOOP_NOTIFICATIONS =
      new HashSet<String>() {
        {
          add(INCOMING_CALL_NOTIFICATION_TYPE);
          add(PARTY_INVITE_SILENT_NOTIFICATION_TYPE);
          add(PARTY_RINGING_INVITE_NOTIFICATION_TYPE);
        }
      };
}
