/*
 * Holds the key strings of one shared mode feature config as compile-time String constants, with
 * no logic. The nested class groups them: __CONFIG__ carries the bare config name, and each other
 * field's value is that name, a colon, and the field's own name. Because the values are constant
 * expressions, javac copies them into calling classes, so changing a value takes effect in a
 * caller only once that caller is recompiled.
 */
package com.lorletix.oemconfig.guardian;

/**
 * Key names of the shared mode feature config.
 */
public final class DC {

  /**
   * Named after the config itself, so uses read as DC.oculus_q4b_shared_mode_features.key; it
   * holds only static fields and is never instantiated here.
   */
  public static class oculus_q4b_shared_mode_features {
    /**
     * The config name alone, with no colon; every key below starts with exactly this text followed
     * by ':'.
     */
    public static final String __CONFIG__ = "oculus_q4b_shared_mode_features";

    /**
     * Each key already contains the config prefix, so prepending __CONFIG__ to it again would
     * produce a different string.
     */
    public static final String aosp_screen_refactor_enabled =
        "oculus_q4b_shared_mode_features:aosp_screen_refactor_enabled";

    public static final String app_collections_enabled =
        "oculus_q4b_shared_mode_features:app_collections_enabled";

    public static final String browser_app_visible =
        "oculus_q4b_shared_mode_features:browser_app_visible";

    /**
     * This key and controller_free_enabled_by_default below are separate strings; neither is built
     * from the other.
     */
    public static final String controller_free_enabled =
        "oculus_q4b_shared_mode_features:controller_free_enabled";

    public static final String controller_free_enabled_by_default =
        "oculus_q4b_shared_mode_features:controller_free_enabled_by_default";

    public static final String custom_settings_enabled =
        "oculus_q4b_shared_mode_features:custom_settings_enabled";

    public static final String device_in_shared_mode_mini_nux_notif_disabled =
        "oculus_q4b_shared_mode_features:device_in_shared_mode_mini_nux_notif_disabled";

    public static final String files_manager_enabled_3pmdm =
        "oculus_q4b_shared_mode_features:files_manager_enabled_3pmdm";

    public static final String flight_mode_enabled =
        "oculus_q4b_shared_mode_features:flight_mode_enabled";

    public static final String hide_end_session_button =
        "oculus_q4b_shared_mode_features:hide_end_session_button";

    public static final String hide_eye_tracking_for_shared_mode_enabled =
        "oculus_q4b_shared_mode_features:hide_eye_tracking_for_shared_mode_enabled";

    public static final String hms_navigator_enabled =
        "oculus_q4b_shared_mode_features:hms_navigator_enabled";

    public static final String hms_remove_legal_notices_from_sm_identityless =
        "oculus_q4b_shared_mode_features:hms_remove_legal_notices_from_sm_identityless";

    public static final String hms_shared_mode_login_mira =
        "oculus_q4b_shared_mode_features:hms_shared_mode_login_mira";

    /**
     * The sessionless DC class has a field with the same name, but its value carries the
     * oculus_q4b_sessionless prefix, so the two constants are not equal.
     */
    public static final String hms_span_enabled =
        "oculus_q4b_shared_mode_features:hms_span_enabled";

    public static final String mini_nux_no_hops = "oculus_q4b_shared_mode_features:mini_nux_no_hops";

    public static final String no_internet_shared_mode_enabled =
        "oculus_q4b_shared_mode_features:no_internet_shared_mode_enabled";

    public static final String passcode_ui_standardization_enabled =
        "oculus_q4b_shared_mode_features:passcode_ui_standardization_enabled";
    /**
     * The _ga key on the next field is a distinct string, not an alias for this one.
     */
    public static final String passthrough_enabled_by_default =
        "oculus_q4b_shared_mode_features:passthrough_enabled_by_default";
    public static final String passthrough_enabled_by_default_ga =
        "oculus_q4b_shared_mode_features:passthrough_enabled_by_default_ga";
    public static final String platformized_telemetry_enabled =
        "oculus_q4b_shared_mode_features:platformized_telemetry_enabled";
    public static final String q4b_additional_locked_settings =
        "oculus_q4b_shared_mode_features:q4b_additional_locked_settings";
    public static final String q4b_files_manager_enabled =
        "oculus_q4b_shared_mode_features:q4b_files_manager_enabled";
    public static final String q4b_quest_link_locked_setting =
        "oculus_q4b_shared_mode_features:q4b_quest_link_locked_setting";
    public static final String q4b_settings_merge_enabled =
        "oculus_q4b_shared_mode_features:q4b_settings_merge_enabled";
    public static final String q4b_shared_mode_app_icon_caching_enabled =
        "oculus_q4b_shared_mode_features:q4b_shared_mode_app_icon_caching_enabled";
    public static final String q4b_theme_setting_enabled =
        "oculus_q4b_shared_mode_features:q4b_theme_setting_enabled";
    public static final String remove_session_reboot =
        "oculus_q4b_shared_mode_features:remove_session_reboot";

    public static final String session_inactivity_control_enabled =
        "oculus_q4b_shared_mode_features:session_inactivity_control_enabled";

    public static final String single_page_consents_enabled =
        "oculus_q4b_shared_mode_features:single_page_consents_enabled";

    public static final String stationary_boundary_enabled_by_default =
        "oculus_q4b_shared_mode_features:stationary_boundary_enabled_by_default";
    public static final String toast_notification_disabled =
        "oculus_q4b_shared_mode_features:toast_notification_disabled";

    /**
     * A new key keeps the class's pattern only if the text after the colon matches the field name,
     * as it does for every field here.
     */
    public static final String uniform_identity_warning_msg_compatible_with_mde =
        "oculus_q4b_shared_mode_features:uniform_identity_warning_msg_compatible_with_mde";
  }

}
