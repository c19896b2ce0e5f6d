/*
 * Declares compile-time string keys for a single configuration, with no behaviour or state. The
 * nested class holds the configuration name alone in __CONFIG__. Every other field's value is that
 * name, a colon, and a parameter name equal to the field name. For example, flight_mode_enabled
 * maps to the prefix followed by ":flight_mode_enabled". Code elsewhere refers to these by
 * qualified name and does the lookup itself.
 */
package com.lorletix.oemconfig.util;

/**
 * The outer class carries nothing and only scopes the nested holder of constants.
 */
public final class DC {
  /**
   * Named exactly like the configuration it lists, so the class name and the key prefix stay
   * readable together.
   */
  public static class oculus_q4b_shared_mode_features {
    /**
     * The configuration name on its own. No field below is built from it; each repeats the prefix
     * as a literal, so a rename must touch every line.
     */
    public static final String __CONFIG__ = "oculus_q4b_shared_mode_features";

    /**
     * Each value is a compile-time constant that Java inlines into the classes using it. Editing a
     * string here changes behaviour elsewhere only once those classes are recompiled.
     */
    public static final String aosp_screen_refactor_enabled = "oculus_q4b_shared_mode_features:aosp_screen_refactor_enabled";

    public static final String app_collections_enabled = "oculus_q4b_shared_mode_features:app_collections_enabled";

    public static final String browser_app_visible = "oculus_q4b_shared_mode_features:browser_app_visible";

    public static final String controller_free_enabled = "oculus_q4b_shared_mode_features:controller_free_enabled";

    /**
     * This is its own key, not a variant computed from controller_free_enabled; the two are read
     * independently.
     */
    public static final String controller_free_enabled_by_default = "oculus_q4b_shared_mode_features:controller_free_enabled_by_default";

    public static final String custom_settings_enabled = "oculus_q4b_shared_mode_features:custom_settings_enabled";

    public static final String device_in_shared_mode_mini_nux_notif_disabled = "oculus_q4b_shared_mode_features:device_in_shared_mode_mini_nux_notif_disabled";

    /**
     * The 3pmdm suffix belongs to the parameter name; q4b_files_manager_enabled below is a
     * different key.
     */
    public static final String files_manager_enabled_3pmdm = "oculus_q4b_shared_mode_features:files_manager_enabled_3pmdm";

    public static final String flight_mode_enabled = "oculus_q4b_shared_mode_features:flight_mode_enabled";

    public static final String hide_end_session_button = "oculus_q4b_shared_mode_features:hide_end_session_button";

    public static final String hide_eye_tracking_for_shared_mode_enabled = "oculus_q4b_shared_mode_features:hide_eye_tracking_for_shared_mode_enabled";

    public static final String hms_navigator_enabled = "oculus_q4b_shared_mode_features:hms_navigator_enabled";

    public static final String hms_remove_legal_notices_from_sm_identityless = "oculus_q4b_shared_mode_features:hms_remove_legal_notices_from_sm_identityless";

    public static final String hms_shared_mode_login_mira = "oculus_q4b_shared_mode_features:hms_shared_mode_login_mira";

    public static final String hms_span_enabled = "oculus_q4b_shared_mode_features:hms_span_enabled";

    public static final String mini_nux_no_hops = "oculus_q4b_shared_mode_features:mini_nux_no_hops";

    public static final String no_internet_shared_mode_enabled = "oculus_q4b_shared_mode_features:no_internet_shared_mode_enabled";

    public static final String passcode_ui_standardization_enabled = "oculus_q4b_shared_mode_features:passcode_ui_standardization_enabled";

    public static final String passthrough_enabled_by_default = "oculus_q4b_shared_mode_features:passthrough_enabled_by_default";

    /**
     * Differs from passthrough_enabled_by_default only by the trailing _ga, so the two must not be
     * confused in a lookup.
     */
    public static final String passthrough_enabled_by_default_ga = "oculus_q4b_shared_mode_features:passthrough_enabled_by_default_ga";

    public static final String platformized_telemetry_enabled = "oculus_q4b_shared_mode_features:platformized_telemetry_enabled";

    public static final String q4b_additional_locked_settings = "oculus_q4b_shared_mode_features:q4b_additional_locked_settings";

    public static final String q4b_files_manager_enabled = "oculus_q4b_shared_mode_features:q4b_files_manager_enabled";

    public static final String q4b_quest_link_locked_setting = "oculus_q4b_shared_mode_features:q4b_quest_link_locked_setting";

    public static final String q4b_settings_merge_enabled = "oculus_q4b_shared_mode_features:q4b_settings_merge_enabled";

    public static final String q4b_shared_mode_app_icon_caching_enabled = "oculus_q4b_shared_mode_features:q4b_shared_mode_app_icon_caching_enabled";

    public static final String q4b_theme_setting_enabled = "oculus_q4b_shared_mode_features:q4b_theme_setting_enabled";

    public static final String remove_session_reboot = "oculus_q4b_shared_mode_features:remove_session_reboot";

    public static final String session_inactivity_control_enabled = "oculus_q4b_shared_mode_features:session_inactivity_control_enabled";

    public static final String single_page_consents_enabled = "oculus_q4b_shared_mode_features:single_page_consents_enabled";

    public static final String stationary_boundary_enabled_by_default = "oculus_q4b_shared_mode_features:stationary_boundary_enabled_by_default";

    public static final String toast_notification_disabled = "oculus_q4b_shared_mode_features:toast_notification_disabled";

    /**
     * Final entry. To add a parameter, follow the same pattern: the prefix, a colon, then the new
     * field's own name as the value.
     */
    public static final String uniform_identity_warning_msg_compatible_with_mde = "oculus_q4b_shared_mode_features:uniform_identity_warning_msg_compatible_with_mde";

    
  }

}
