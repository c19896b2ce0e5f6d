/*
 * Holds string keys for one named configuration. Each key is built as the configuration name, a
 * colon, then the setting name. Every field is a static final String made from constant
 * expressions, so Java treats them as compile-time constants and copies their text into each class
 * that uses them; changing a value needs those classes recompiled too. Nothing in this class reads
 * the keys or records what type their values have.
 */
package com.lorletix.oemconfig.graphql;

public final class DC {

  /**
   * Groups every key of the oculus_q4b_sessionless configuration. The nested class name and
   * __CONFIG__ hold the same text, but only the string is used to build keys.
   */
  public static class oculus_q4b_sessionless {
    /**
     * Prefix shared by every key below, so changing it changes all of them at once.
     */
    public static final String __CONFIG__ = "oculus_q4b_sessionless";
    /**
     * Because the left operand is already a String, the char ':' is appended as text rather than
     * added as a number, so this evaluates to "oculus_q4b_sessionless:aosp_device_logs".
     */
    public static final String aosp_device_logs = __CONFIG__ + ':' + "aosp_device_logs";
    public static final String app_library_as_home_for_q4b = __CONFIG__ + ':' + "app_library_as_home_for_q4b";
    public static final String app_store_launch_restricted_learn_more_link = __CONFIG__ + ':' + "app_store_launch_restricted_learn_more_link";
    public static final String force_update_system_enabled = __CONFIG__ + ':' + "force_update_system_enabled";
    public static final String hms_device_dlp_mvp = __CONFIG__ + ':' + "hms_device_dlp_mvp";
    public static final String hms_device_managed_browser = __CONFIG__ + ':' + "hms_device_managed_browser";
    public static final String hms_disable_non_essential_telemetry = __CONFIG__ + ':' + "hms_disable_non_essential_telemetry";
    public static final String hms_managed_default_experience_m3 = __CONFIG__ + ':' + "hms_managed_default_experience_m3";
    public static final String hms_mde_disable_q4b_bug_report_log_attachments = __CONFIG__ + ':' + "hms_mde_disable_q4b_bug_report_log_attachments";
    public static final String hms_offline_vpn_enabled = __CONFIG__ + ':' + "hms_offline_vpn_enabled";
    public static final String hms_span_enabled = __CONFIG__ + ':' + "hms_span_enabled";
    public static final String horizon_system_update_enabled = __CONFIG__ + ':' + "horizon_system_update_enabled";
    public static final String hw_fbns_standalone = __CONFIG__ + ':' + "hw_fbns_standalone";
    /**
     * Each field name matches its key's suffix exactly, so the key can be read off the field: this
     * one is "oculus_q4b_sessionless:kiosk_extended_inactivity_timeout".
     */
    public static final String kiosk_extended_inactivity_timeout = __CONFIG__ + ':' + "kiosk_extended_inactivity_timeout";
    public static final String kiosk_home_dev_enabled = __CONFIG__ + ':' + "kiosk_home_dev_enabled";
    public static final String kiosk_home_dev_package = __CONFIG__ + ':' + "kiosk_home_dev_package";
    public static final String kiosk_home_install_package = __CONFIG__ + ':' + "kiosk_home_install_package";
    public static final String kiosk_home_rollout_enabled = __CONFIG__ + ':' + "kiosk_home_rollout_enabled";
    public static final String kiosk_home_rollout_package = __CONFIG__ + ':' + "kiosk_home_rollout_package";
    public static final String kiosk_nux_v2_enabled = __CONFIG__ + ':' + "kiosk_nux_v2_enabled";
    public static final String kiosk_nux_v3_enabled = __CONFIG__ + ':' + "kiosk_nux_v3_enabled";
    public static final String legacy_xr_set_default_application = __CONFIG__ + ':' + "legacy_xr_set_default_application";
    public static final String mma_controls_cache_enabled = __CONFIG__ + ':' + "mma_controls_cache_enabled";
    public static final String oemconfig_fbns_enabled = __CONFIG__ + ':' + "oemconfig_fbns_enabled";
    public static final String oemconfig_integration = __CONFIG__ + ':' + "oemconfig_integration";
    /**
     * The key carries no type, and nothing here says whether its value is a number, a flag or
     * text; only the name string is fixed.
     */
    public static final String oemconfig_reboot_delay_ms = __CONFIG__ + ':' + "oemconfig_reboot_delay_ms";
    public static final String offline_privacy_pages_bundle_url = __CONFIG__ + ':' + "offline_privacy_pages_bundle_url";
    public static final String offline_privacy_pages_enabled = __CONFIG__ + ':' + "offline_privacy_pages_enabled";
    public static final String q4b_3p_store_apps_unblock = __CONFIG__ + ':' + "q4b_3p_store_apps_unblock";
    public static final String q4b_3pm_session_timeout_v2 = __CONFIG__ + ':' + "q4b_3pm_session_timeout_v2";
    public static final String q4b_3psm_launch_mini_nux_on_end_enabled = __CONFIG__ + ':' + "q4b_3psm_launch_mini_nux_on_end_enabled";
    public static final String q4b_device_shared_mode_remote_end_session = __CONFIG__ + ':' + "q4b_device_shared_mode_remote_end_session";
    public static final String q4b_disable_meta_ai = __CONFIG__ + ':' + "q4b_disable_meta_ai";
    public static final String q4b_dont_use_all_ca_certs_for_wifi = __CONFIG__ + ':' + "q4b_dont_use_all_ca_certs_for_wifi";
    public static final String q4b_file_management = __CONFIG__ + ':' + "q4b_file_management";
    public static final String q4b_file_management_retry_server_error = __CONFIG__ + ':' + "q4b_file_management_retry_server_error";
    public static final String q4b_remote_launch = __CONFIG__ + ':' + "q4b_remote_launch";
    public static final String q4b_sm_media_exclusion = __CONFIG__ + ':' + "q4b_sm_media_exclusion";
    public static final String q4b_ve_oemconfig_mitigation = __CONFIG__ + ':' + "q4b_ve_oemconfig_mitigation";
    public static final String q4b_xr_account_removal_allowlist = __CONFIG__ + ':' + "q4b_xr_account_removal_allowlist";
    public static final String required_apps_post_ota_blocking_updates_enabled = __CONFIG__ + ':' + "required_apps_post_ota_blocking_updates_enabled";
    public static final String required_apps_processing_timeout_millis = __CONFIG__ + ':' + "required_apps_processing_timeout_millis";
    public static final String rsys_disable_video_subscriptions_q4b = __CONFIG__ + ':' + "rsys_disable_video_subscriptions_q4b";
    public static final String should_dismiss_post_ota_dialog_on_error = __CONFIG__ + ':' + "should_dismiss_post_ota_dialog_on_error";
    public static final String social_restricted_learn_more_link = __CONFIG__ + ':' + "social_restricted_learn_more_link";
    /**
     * Fields run in alphabetical order of their suffixes, with an underscore sorting before
     * letters (for example q4b_3p_ comes before q4b_3pm_), so a key can be found by that order.
     */
    public static final String stylus_settings_enabled = __CONFIG__ + ':' + "stylus_settings_enabled";
  }
}
