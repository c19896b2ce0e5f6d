/*
 * Collects service class names, intent action strings and the keys under which values travel in
 * intents. Action strings are the package name plus a suffix, while the party and extra keys are
 * short bare words with no prefix.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class SocialPlatformConstants {
  // RP Service name
  public static final String RP_CALL_SERVICE_NAME =
      "com.lorletix.socialplatform.rp.enabled.RPCallService";
  // App switcher constants
  public static final String PACKAGE_NAME = "com.lorletix.socialplatform";
  public static final String ON_APP_SWITCH_ACTION = "com.lorletix.socialplatform.ON_APP_SWITCH";
  public static final String APP_SWITCH_PACKAGE_NAME_KEY = "package_name";
  // Party Enforcer constants
  public static final String RUN_PARTY_CHAT_ENFORCER_ACTION =
      "com.lorletix.socialplatform.RUN_PARTY_CHAT_ENFORCER";

  // Start call
  public static final String START_CALL_VIA_RP_CALL_SERVICE =
      "com.lorletix.socialplatform.rp.START_CALL";

  // Party Service
  public static final String PARTY_ID_KEY = "party_id";
  public static final String PARTY_CORRELATION_ID_KEY = "correlation_id";
  public static final String PARTY_DOOR_KEY = "party_door_id";
  public static final String PARTY_SERVICE_NAME =
      "com.lorletix.socialplatform.partyservice.PartyService";
  public static final String PARTY_SOURCE_KEY = "source";
  public static final String
      INTENT_EXTRA_KEY_INVITE_FLOW = "invite_flow";
  public static final String INTENT_EXTRA_KEY_INVITE_SOURCE = "invite_source";
  /**
   * INVITEE_IDS and INVITEE_IDS_STRING are distinct keys, so a value stored under one is not found
   * under the other.
   */
  public static final String INTENT_EXTRA_KEY_INVITEE_IDS = "invitee_ids";
  public static final String INTENT_EXTRA_KEY_INVITEE_IDS_STRING = "invitee_ids_string";
  public static final String INTENT_EXTRA_KEY_WORLD_PACKAGE_NAME = "world_package_name";
  public static final String INTENT_EXTRA_KEY_WORLD_COMPONENT_NAME = "world_component_name";
  public static final String INTENT_EXTRA_KEY_DESTINATION_API_NAME = "destination_api_name";
  public static final String INTENT_EXTRA_KEY_DESTINATION_WORLD_ID = "destination_world_id";
  public static final String INTENT_EXTRA_KEY_DESTINATION_DEEPLINK = "destination_deeplink";
  public static final String INTENT_EXTRA_KEY_GROUP_TRAVEL_PROMPT_TYPE =
      "group_travel_prompt_type";
  public static final String INTENT_EXTRA_KEY_OC_GROUP_ID = "oc_group_id";
  public static final String INTENT_EXTRA_DATA_GROUP_TRAVEL = "group_travel";
}
