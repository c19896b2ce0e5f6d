/*
 * Holds the string keys under which one named config's parameters are looked up, grouped in a
 * nested class named after that config. The nested class keeps the bare config name in __CONFIG__,
 * and each other field holds that name, a colon and the field's own name. There are no methods, so
 * callers read the fields directly. Each field is a compile-time constant, and reading one does
 * not trigger class initialisation, so callers have no order of calls to respect.
 */
package com.lorletix.oemconfig.process;

/** Config key constants, one nested class per config. */
public final class DC {
  /**
   * Its simple name matches the __CONFIG__ string below, but nothing in the code ties the two
   * together, so renaming one leaves the other unchanged.
   */
  public static class oculus_q4b_sessionless {
    /**
     * The bare config name, with no colon, is the prefix of every key below; for example
     * "oculus_q4b_sessionless" + ":" + "aosp_device_logs" gives the value on the next line.
     */
    public static final String __CONFIG__ = "oculus_q4b_sessionless";
    /**
     * After the colon each value repeats its field name exactly, and the fields run in ascending
     * ASCII order, with __CONFIG__ first because '_' sorts before any lowercase letter.
     */
    public static final String aosp_device_logs = "oculus_q4b_sessionless:aosp_device_logs";
    public static final String app_library_as_home_for_q4b =
        "oculus_q4b_sessionless:app_library_as_home_for_q4b";
    /**
     * Each field is a constant variable, so javac copies its string into every class that reads
     * it; an edited value here reaches a caller compiled earlier only after that caller is
     * rebuilt.
     */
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
    /**
     * The ms suffix is only part of the key text; nothing in this class fixes the type or unit of
     * the value stored under the key.
     */
    public static final String oemconfig_reboot_delay_ms =
        "oculus_q4b_sessionless:oemconfig_reboot_delay_ms";
    public static final String offline_privacy_pages_bundle_url =
        "oculus_q4b_sessionless:offline_privacy_pages_bundle_url";
    public static final String offline_privacy_pages_enabled =
        "oculus_q4b_sessionless:offline_privacy_pages_enabled";
    /**
     * This key sorts ahead of q4b_3pm_session_timeout_v2 because the '_' after q4b_3p is below 'm'
     * in ASCII, which keeps the ascending order intact.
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
    public static final String required_apps_processing_timeout_millis =
        "oculus_q4b_sessionless:required_apps_processing_timeout_millis";
    public static final String rsys_disable_video_subscriptions_q4b =
        "oculus_q4b_sessionless:rsys_disable_video_subscriptions_q4b";
    public static final String should_dismiss_post_ota_dialog_on_error =
        "oculus_q4b_sessionless:should_dismiss_post_ota_dialog_on_error";
    public static final String social_restricted_learn_more_link =
        "oculus_q4b_sessionless:social_restricted_learn_more_link";
    /**
     * This is the last key in sort order, so a new key goes in at its sorted position rather than
     * simply at the end.
     */
    public static final String stylus_settings_enabled =
        "oculus_q4b_sessionless:stylus_settings_enabled";
  }
}
