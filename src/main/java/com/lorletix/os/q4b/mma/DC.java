/*
 * Holds DeviceConfig flag keys as string constants, grouped into two nested namespace classes.
 * Each key is the class's __CONFIG__ namespace, a colon, and a flag name equal to the field name.
 * For example, mma_controls_cache_enabled becomes
 * "oculus_q4b_sessionless:mma_controls_cache_enabled". Callers hand these strings to a
 * DeviceConfig reader, as MMAControls does through DeviceConfigHolder.getBoolean. The class has no
 * methods and no mutable state, only static final constants.
 */
package com.lorletix.os.q4b.mma;

/**
 * Small typed helper for accessing DeviceConfig.
 */
public final class DC {

  /**
   * DeviceConfig namespace for sessionless features.
   */
  public static class oculus_q4b_sessionless {
    /**
     * Namespace prefix for every key in this class. Because it and the keys are static final
     * Strings built only from literals, each key is a compile-time constant that javac copies into
     * the classes that use it. Changing a key therefore takes effect only in callers that are
     * recompiled.
     */
    public static final String __CONFIG__ = "oculus_q4b_sessionless";

    /**
     * Resolves to "oculus_q4b_sessionless:aosp_device_logs". Each later key follows the same
     * pattern, with its own flag name after the colon.
     */
    public static final String aosp_device_logs = __CONFIG__ + ":" + "aosp_device_logs";

    public static final String legacy_xr_set_default_application =
        __CONFIG__ + ":" + "legacy_xr_set_default_application";

    public static final String app_library_as_home_for_q4b =
        __CONFIG__ + ":" + "app_library_as_home_for_q4b";

    public static final String required_apps_post_ota_blocking_updates_enabled =
        __CONFIG__ + ":" + "required_apps_post_ota_blocking_updates_enabled";

    /**
     * Only the key string is fixed here. The value's type and the fallback when the flag is unset
     * come from whichever DeviceConfigHolder getter the caller uses, not from this class.
     */
    public static final String required_apps_processing_timeout_millis =
        __CONFIG__ + ":" + "required_apps_processing_timeout_millis";

    public static final String should_dismiss_post_ota_dialog_on_error =
        __CONFIG__ + ":" + "should_dismiss_post_ota_dialog_on_error";

    public static final String oemconfig_integration =
        __CONFIG__ + ":" + "oemconfig_integration";

    public static final String oemconfig_reboot_delay_ms =
        __CONFIG__ + ":" + "oemconfig_reboot_delay_ms";

    public static final String hw_fbns_standalone =
        __CONFIG__ + ":" + "hw_fbns_standalone";

    public static final String oemconfig_fbns_enabled =
        __CONFIG__ + ":" + "oemconfig_fbns_enabled";

    public static final String horizon_system_update_enabled =
        __CONFIG__ + ":" + "horizon_system_update_enabled";

    public static final String force_update_system_enabled =
        __CONFIG__ + ":" + "force_update_system_enabled";

    /**
     * MMAControls.isStylusSettingsEnabled returns this flag's boolean value as is.
     */
    public static final String stylus_settings_enabled =
        __CONFIG__ + ":" + "stylus_settings_enabled";

    public static final String hms_offline_vpn_enabled =
        __CONFIG__ + ":" + "hms_offline_vpn_enabled";

    public static final String hms_managed_default_experience_m3 =
        __CONFIG__ + ":" + "hms_managed_default_experience_m3";

    public static final String hms_device_dlp_mvp =
        __CONFIG__ + ":" + "hms_device_dlp_mvp";

    public static final String hms_disable_non_essential_telemetry =
        __CONFIG__ + ":" + "hms_disable_non_essential_telemetry";

    public static final String hms_device_managed_browser =
        __CONFIG__ + ":" + "hms_device_managed_browser";

    public static final String hms_mde_disable_q4b_bug_report_log_attachments =
        __CONFIG__ + ":" + "hms_mde_disable_q4b_bug_report_log_attachments";

    /**
     * The same flag name is declared again in the shared-mode namespace. The two constants are
     * different keys, "oculus_q4b_sessionless:hms_span_enabled" and
     * "oculus_q4b_shared_mode_features:hms_span_enabled", so the nested class a caller names
     * decides which flag is read.
     */
    public static final String hms_span_enabled =
        __CONFIG__ + ":" + "hms_span_enabled";

    public static final String q4b_3p_store_apps_unblock =
            __CONFIG__ + ":" + "q4b_3p_store_apps_unblock";

    public static final String q4b_3pm_session_timeout_v2 =
            __CONFIG__ + ":" + "q4b_3pm_session_timeout_v2";

    public static final String q4b_3psm_launch_mini_nux_on_end_enabled =
            __CONFIG__ + ":" + "q4b_3psm_launch_mini_nux_on_end_enabled";

    public static final String q4b_xr_account_removal_allowlist =
            __CONFIG__ + ":" + "q4b_xr_account_removal_allowlist";

    public static final String q4b_file_management =
            __CONFIG__ + ":" + "q4b_file_management";

    public static final String q4b_file_management_retry_server_error =
            __CONFIG__ + ":" + "q4b_file_management_retry_server_error";

    public static final String q4b_device_shared_mode_remote_end_session =
            __CONFIG__ + ":" + "q4b_device_shared_mode_remote_end_session";

    public static final String kiosk_nux_v2_enabled =
            __CONFIG__ + ":" + "kiosk_nux_v2_enabled";

    public static final String kiosk_nux_v3_enabled =
            __CONFIG__ + ":" + "kiosk_nux_v3_enabled";

    public static final String kiosk_home_install_package =
            __CONFIG__ + ":" + "kiosk_home_install_package";

    /**
     * The rollout and dev _enabled/_package constants are four separate keys. Nothing in this
     * class links an _enabled flag to its matching _package flag; any pairing is up to the code
     * that reads them.
     */
    public static final String kiosk_home_rollout_enabled =
            __CONFIG__ + ":" + "kiosk_home_rollout_enabled";

    public static final String kiosk_home_rollout_package =
            __CONFIG__ + ":" + "kiosk_home_rollout_package";

    public static final String kiosk_home_dev_enabled =
            __CONFIG__ + ":" + "kiosk_home_dev_enabled";

    public static final String kiosk_home_dev_package =
            __CONFIG__ + ":" + "kiosk_home_dev_package";

    public static final String kiosk_extended_inactivity_timeout =
            __CONFIG__ + ":" + "kiosk_extended_inactivity_timeout";

    public static final String q4b_sm_media_exclusion =
            __CONFIG__ + ":" + "q4b_sm_media_exclusion";

    /**
     * MMAControls.isCacheable reads this flag on every call. When it is false,
     * MMAControls.isEnabled skips cachedValues entirely and rereads the application restrictions
     * each time, even for keys in cacheableFeatures.
     */
    public static final String mma_controls_cache_enabled =
            __CONFIG__ + ":" + "mma_controls_cache_enabled";

    public static final String app_store_launch_restricted_learn_more_link =
            __CONFIG__ + ":" + "app_store_launch_restricted_learn_more_link";

    public static final String social_restricted_learn_more_link =
            __CONFIG__ + ":" + "social_restricted_learn_more_link";

    public static final String q4b_remote_launch =
            __CONFIG__ + ":" + "q4b_remote_launch";

    public static final String q4b_disable_meta_ai =
            __CONFIG__ + ":" + "q4b_disable_meta_ai";

    public static final String q4b_dont_use_all_ca_certs_for_wifi =
            __CONFIG__ + ":" + "q4b_dont_use_all_ca_certs_for_wifi";
    public static final String q4b_ve_oemconfig_mitigation =
            __CONFIG__ + ":" + "q4b_ve_oemconfig_mitigation";
    public static final String offline_privacy_pages_enabled =
            __CONFIG__ + ":" + "offline_privacy_pages_enabled";
    /**
     * Like the learn-more link keys above, this is a key that a caller would presumably read with
     * a non-boolean getter. The constant itself carries no type.
     */
    public static final String offline_privacy_pages_bundle_url =
            __CONFIG__ + ":" + "offline_privacy_pages_bundle_url";
    public static final String rsys_disable_video_subscriptions_q4b =
            __CONFIG__ + ":" + "rsys_disable_video_subscriptions_q4b";
  }

  /**
   * DeviceConfig namespace for features supported in shared mode.
   */
  public static class oculus_q4b_shared_mode_features {
    /**
     * Prefix for the second group of keys. Keys built from it, such as
     * "oculus_q4b_shared_mode_features:remove_session_reboot", never collide with those in
     * oculus_q4b_sessionless, even when the flag names match.
     */
    public static final String __CONFIG__ = "oculus_q4b_shared_mode_features";

    public static final String remove_session_reboot = __CONFIG__ + ":" + "remove_session_reboot";

    public static final String hms_navigator_enabled = __CONFIG__ + ":" + "hms_navigator_enabled";

    public static final String hms_remove_legal_notices_from_sm_identityless =
        __CONFIG__ + ":" + "hms_remove_legal_notices_from_sm_identityless";

    /**
     * Not the same key as oculus_q4b_sessionless.hms_span_enabled; the namespace prefix differs.
     */
    public static final String hms_span_enabled =
        __CONFIG__ + ":" + "hms_span_enabled";

    public static final String hide_end_session_button =
        __CONFIG__ + ":" + "hide_end_session_button";

    /**
     * Although the expression is split across two lines, it is still one constant:
     * "oculus_q4b_shared_mode_features:stationary_boundary_enabled_by_default".
     */
    public static final String stationary_boundary_enabled_by_default = __CONFIG__ + ":"
        + "stationary_boundary_enabled_by_default";

    public static final String controller_free_enabled =
        __CONFIG__ + ":" + "controller_free_enabled";

    public static final String controller_free_enabled_by_default =
        __CONFIG__ + ":" + "controller_free_enabled_by_default";

    public static final String browser_app_visible =
        __CONFIG__ + ":" + "browser_app_visible";

    public static final String files_manager_enabled_3pmdm =
        __CONFIG__ + ":" + "files_manager_enabled_3pmdm";

    public static final String no_internet_shared_mode_enabled =
        __CONFIG__ + ":" + "no_internet_shared_mode_enabled";

    public static final String mini_nux_no_hops = __CONFIG__ + ":" + "mini_nux_no_hops";

    public static final String uniform_identity_warning_msg_compatible_with_mde =
        __CONFIG__ + ":" + "uniform_identity_warning_msg_compatible_with_mde";

    public static final String flight_mode_enabled =
        __CONFIG__ + ":" + "flight_mode_enabled";

    public static final String device_in_shared_mode_mini_nux_notif_disabled =
        __CONFIG__ + ":" + "device_in_shared_mode_mini_nux_notif_disabled";

    public static final String toast_notification_disabled =
        __CONFIG__ + ":" + "toast_notification_disabled";

    public static final String passcode_ui_standardization_enabled =
            __CONFIG__ + ":" + "passcode_ui_standardization_enabled";

    public static final String platformized_telemetry_enabled =
            __CONFIG__ + ":" + "platformized_telemetry_enabled";

    public static final String session_inactivity_control_enabled =
            __CONFIG__ + ":" + "session_inactivity_control_enabled";

    public static final String passthrough_enabled_by_default =
            __CONFIG__ + ":" +  "passthrough_enabled_by_default";

    public static final String passthrough_enabled_by_default_ga =
            __CONFIG__ + ":" +  "passthrough_enabled_by_default_ga";

    public static final String hide_eye_tracking_for_shared_mode_enabled = __CONFIG__ + ":"
            + "hide_eye_tracking_for_shared_mode_enabled";

    public static final String single_page_consents_enabled = __CONFIG__ + ":"
            + "single_page_consents_enabled";

    public static final String app_collections_enabled = __CONFIG__ + ":" + "app_collections_enabled";

    public static final String custom_settings_enabled = __CONFIG__ + ":" + "custom_settings_enabled";

    /**
     * MMAControls.isConsumerSettingsInSharedModeEnabled returns true only when this flag is true
     * and either the KIOSK_ENABLED or the SHARED_MODE_IDENTITY_ENABLED restriction resolves to
     * true.
     */
    public static final String q4b_settings_merge_enabled =
        __CONFIG__ + ":" + "q4b_settings_merge_enabled";

    /**
     * MMAControls.isThemeSettingEnabled returns this flag's boolean value directly, with no
     * restriction check.
     */
    public static final String q4b_theme_setting_enabled =
            __CONFIG__ + ":" + "q4b_theme_setting_enabled";

    public static final String q4b_shared_mode_app_icon_caching_enabled =
            __CONFIG__ + ":" + "q4b_shared_mode_app_icon_caching_enabled";

    public static final String q4b_additional_locked_settings =
            __CONFIG__ + ":" + "q4b_additional_locked_settings";

    public static final String q4b_quest_link_locked_setting =
            __CONFIG__ + ":" + "q4b_quest_link_locked_setting";

    public static final String q4b_files_manager_enabled =
            __CONFIG__ + ":" + "q4b_files_manager_enabled";

    public static final String hms_shared_mode_login_mira =
            __CONFIG__ + ":" + "hms_shared_mode_login_mira";

    /**
     * To add a flag, declare another constant in the same form: __CONFIG__, then ":", then a name.
     * The key then lines up with how the other entries here are looked up.
     */
    public static final String aosp_screen_refactor_enabled =
            __CONFIG__ + ":" + "aosp_screen_refactor_enabled";
  }
}
