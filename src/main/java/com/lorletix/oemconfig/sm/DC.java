/*
 * Holds the string keys for two configs, one nested class per config, read only through static
 * field access. Each nested class keeps its bare config name in __CONFIG__, and each other field
 * holds that name, a colon and the field's name. Both configs declare a field named
 * hms_span_enabled, yet the two values differ in their prefix. A key is therefore chosen by its
 * nested class as well as by its field name.
 */
package com.lorletix.oemconfig.sm;

/** Config key constants, one nested class per config. */
public final class DC {
  /**
   * Its simple name matches its __CONFIG__ string, though nothing in the code links the two, so
   * renaming one leaves the other as it was.
   */
  public static class oculus_q4b_shared_mode_features {
    /**
     * Prefix of every key below; "oculus_q4b_shared_mode_features" + ":" + "browser_app_visible"
     * yields the value of the browser_app_visible field.
     */
    public static final String __CONFIG__ = "oculus_q4b_shared_mode_features";
    /**
     * Each value is the config name, a colon and the field's own name, and the fields follow
     * ascending ASCII order, so __CONFIG__ leads because '_' sorts below 'a'.
     */
    public static final String aosp_screen_refactor_enabled =
        "oculus_q4b_shared_mode_features:aosp_screen_refactor_enabled";
    public static final String app_collections_enabled =
        "oculus_q4b_shared_mode_features:app_collections_enabled";
    public static final String browser_app_visible =
        "oculus_q4b_shared_mode_features:browser_app_visible";
    public static final String controller_free_enabled =
        "oculus_q4b_shared_mode_features:controller_free_enabled";
    /**
     * This key sorts right after controller_free_enabled because a string sorts after any shorter
     * string it begins with; the same holds for passthrough_enabled_by_default_ga after
     * passthrough_enabled_by_default.
     */
    public static final String controller_free_enabled_by_default =
        "oculus_q4b_shared_mode_features:controller_free_enabled_by_default";
    public static final String custom_settings_enabled =
        "oculus_q4b_shared_mode_features:custom_settings_enabled";
    public static final String device_in_shared_mode_mini_nux_notif_disabled =
        "oculus_q4b_shared_mode_features:device_in_shared_mode_mini_nux_notif_disabled";
    /**
     * This key and q4b_files_manager_enabled further down are distinct strings, and nothing in
     * this class relates the two.
     */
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
     * This field shares its name with hms_span_enabled in oculus_q4b_sessionless below, but its
     * value begins with oculus_q4b_shared_mode_features:, so the two look up separate entries. A
     * static import of both classes' members makes the simple name ambiguous.
     */
    public static final String hms_span_enabled =
        "oculus_q4b_shared_mode_features:hms_span_enabled";
    public static final String mini_nux_no_hops =
        "oculus_q4b_shared_mode_features:mini_nux_no_hops";
    public static final String no_internet_shared_mode_enabled =
        "oculus_q4b_shared_mode_features:no_internet_shared_mode_enabled";
    public static final String passcode_ui_standardization_enabled =
        "oculus_q4b_shared_mode_features:passcode_ui_standardization_enabled";
    public static final String passthrough_enabled_by_default =
        "oculus_q4b_shared_mode_features:passthrough_enabled_by_default";
    public static final String passthrough_enabled_by_default_ga =
        "oculus_q4b_shared_mode_features:passthrough_enabled_by_default_ga";
    public static final String platformized_telemetry_enabled =
        "oculus_q4b_shared_mode_features:platformized_telemetry_enabled";
    /**
     * The field values are compile-time constants that javac inlines into reading classes, so a
     * changed string reaches a caller only when that caller is recompiled.
     */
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
     * This is the last key of this config; the class has only fields, so a new key is one more
     * constant placed in its sorted position.
     */
    public static final String uniform_identity_warning_msg_compatible_with_mde =
        "oculus_q4b_shared_mode_features:uniform_identity_warning_msg_compatible_with_mde";
  }

  /**
   * This class repeats com.lorletix.oemconfig.process.DC.oculus_q4b_sessionless field for field,
   * with identical strings. Any key that is added, removed or renamed must change in both copies.
   * Otherwise the two packages will refer to different key sets for the same config name.
   */
  public static class oculus_q4b_sessionless {
    /**
     * Code in this package that writes DC.oculus_q4b_sessionless gets this copy; it gets the
     * process package's copy only where a single-type import of that DC shadows this class.
     */
    public static final String __CONFIG__ = "oculus_q4b_sessionless";
    /**
     * Both copies are identical string constants, so the JVM interns them, and a key taken from
     * either package is equal by equals() and also refers to the same instance.
     */
    public static final String aosp_device_logs = "oculus_q4b_sessionless:aosp_device_logs";
    public static final String app_library_as_home_for_q4b =
        "oculus_q4b_sessionless:app_library_as_home_for_q4b";
    public static final String app_store_launch_restricted_learn_more_link =
        "oculus_q4b_sessionless:app_store_launch_restricted_learn_more_link";
    public static final String force_update_system_enabled =
        "oculus_q4b_sessionless:force_update_system_enabled";
    public static final String hms_device_dlp_mvp = "oculus_q4b_sessionless:hms_device_dlp_mvp";
    public static final String hms_device_managed_browser =
        "oculus_q4b_sessionless:hms_device_managed_browser";
    public static final String hms_disable_non_essential_telemetry =
        "oculus_q4b_sessionless:hms_disable_non_essential_telemetry";
    public static final String hms_managed_default_experience_m3 =
        "oculus_q4b_sessionless:hms_managed_default_experience_m3";
    public static final String hms_mde_disable_q4b_bug_report_log_attachments =
        "oculus_q4b_sessionless:hms_mde_disable_q4b_bug_report_log_attachments";
    public static final String hms_offline_vpn_enabled =
        "oculus_q4b_sessionless:hms_offline_vpn_enabled";
    /**
     * This has the same name as hms_span_enabled in oculus_q4b_shared_mode_features above but is a
     * different string, since it starts with oculus_q4b_sessionless:.
     */
    public static final String hms_span_enabled = "oculus_q4b_sessionless:hms_span_enabled";
    public static final String horizon_system_update_enabled =
        "oculus_q4b_sessionless:horizon_system_update_enabled";
    public static final String hw_fbns_standalone = "oculus_q4b_sessionless:hw_fbns_standalone";
    public static final String kiosk_extended_inactivity_timeout =
        "oculus_q4b_sessionless:kiosk_extended_inactivity_timeout";
    public static final String kiosk_home_dev_enabled =
        "oculus_q4b_sessionless:kiosk_home_dev_enabled";
    public static final String kiosk_home_dev_package =
        "oculus_q4b_sessionless:kiosk_home_dev_package";
    public static final String kiosk_home_install_package =
        "oculus_q4b_sessionless:kiosk_home_install_package";
    public static final String kiosk_home_rollout_enabled =
        "oculus_q4b_sessionless:kiosk_home_rollout_enabled";
    public static final String kiosk_home_rollout_package =
        "oculus_q4b_sessionless:kiosk_home_rollout_package";
    public static final String kiosk_nux_v2_enabled = "oculus_q4b_sessionless:kiosk_nux_v2_enabled";
    public static final String kiosk_nux_v3_enabled = "oculus_q4b_sessionless:kiosk_nux_v3_enabled";
    public static final String legacy_xr_set_default_application =
        "oculus_q4b_sessionless:legacy_xr_set_default_application";
    public static final String mma_controls_cache_enabled =
        "oculus_q4b_sessionless:mma_controls_cache_enabled";
    public static final String oemconfig_fbns_enabled =
        "oculus_q4b_sessionless:oemconfig_fbns_enabled";
    public static final String oemconfig_integration =
        "oculus_q4b_sessionless:oemconfig_integration";
    public static final String oemconfig_reboot_delay_ms =
        "oculus_q4b_sessionless:oemconfig_reboot_delay_ms";
    public static final String offline_privacy_pages_bundle_url =
        "oculus_q4b_sessionless:offline_privacy_pages_bundle_url";
    public static final String offline_privacy_pages_enabled =
        "oculus_q4b_sessionless:offline_privacy_pages_enabled";
    /**
     * This key comes before q4b_3pm_session_timeout_v2 because the '_' after q4b_3p has a lower
     * ASCII code than 'm'.
     */
    public static final String q4b_3p_store_apps_unblock =
        "oculus_q4b_sessionless:q4b_3p_store_apps_unblock";
    public static final String q4b_3pm_session_timeout_v2 =
        "oculus_q4b_sessionless:q4b_3pm_session_timeout_v2";
    public static final String q4b_3psm_launch_mini_nux_on_end_enabled =
        "oculus_q4b_sessionless:q4b_3psm_launch_mini_nux_on_end_enabled";
    public static final String q4b_device_shared_mode_remote_end_session =
        "oculus_q4b_sessionless:q4b_device_shared_mode_remote_end_session";
    public static final String q4b_disable_meta_ai =
        "oculus_q4b_sessionless:q4b_disable_meta_ai";
    public static final String q4b_dont_use_all_ca_certs_for_wifi =
        "oculus_q4b_sessionless:q4b_dont_use_all_ca_certs_for_wifi";
    public static final String q4b_file_management =
        "oculus_q4b_sessionless:q4b_file_management";
    public static final String q4b_file_management_retry_server_error =
        "oculus_q4b_sessionless:q4b_file_management_retry_server_error";
    public static final String q4b_remote_launch =
        "oculus_q4b_sessionless:q4b_remote_launch";
    public static final String q4b_sm_media_exclusion =
        "oculus_q4b_sessionless:q4b_sm_media_exclusion";
    public static final String q4b_ve_oemconfig_mitigation =
        "oculus_q4b_sessionless:q4b_ve_oemconfig_mitigation";
    public static final String q4b_xr_account_removal_allowlist =
        "oculus_q4b_sessionless:q4b_xr_account_removal_allowlist";
    public static final String required_apps_post_ota_blocking_updates_enabled =
        "oculus_q4b_sessionless:required_apps_post_ota_blocking_updates_enabled";
    /**
     * The millis suffix belongs only to the key text; nothing in this class fixes the type or unit
     * of the value stored under the key.
     */
    public static final String required_apps_processing_timeout_millis =
        "oculus_q4b_sessionless:required_apps_processing_timeout_millis";
    public static final String rsys_disable_video_subscriptions_q4b =
        "oculus_q4b_sessionless:rsys_disable_video_subscriptions_q4b";
    public static final String should_dismiss_post_ota_dialog_on_error =
        "oculus_q4b_sessionless:should_dismiss_post_ota_dialog_on_error";
    public static final String social_restricted_learn_more_link =
        "oculus_q4b_sessionless:social_restricted_learn_more_link";
    /**
     * The last key in sort order, matching the final field of the copy in the process package.
     */
    public static final String stylus_settings_enabled =
        "oculus_q4b_sessionless:stylus_settings_enabled";
  }
}
