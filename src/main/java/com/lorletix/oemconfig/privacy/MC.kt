/*
 * Declares typed config parameter handles grouped under the nested object oculus_q4b_sessionless.
 * Each handle is an MCParam built by MCParam.of from a fixed Long id and typed by its value
 * (Boolean, String or Long) and by MCUnitType.Sessionless. The object holds no mutable state and
 * no logic. The nested object's name and a field name joined by a colon give the same string key,
 * oculus_q4b_sessionless:offline_privacy_pages_enabled, that PrivacyPagesOfflineProvider and
 * PrivacyPagesUpdaterUpdateState pass to DeviceConfigClient.getBoolean.
 */
package com.lorletix.oemconfig.privacy

import app.parcel.MCParam

import com.facebook.mobileconfig.factory.MCUnitType

/**
 * Holds nested config groups only; as a Kotlin object it is a single instance, and the group is
 * reached as MC.oculus_q4b_sessionless.
 */
object MC {

  /**
   * Every handle in this group carries the same MCUnitType.Sessionless type argument; a parameter
   * added here should use it too so it matches the group.
   */
  object oculus_q4b_sessionless {
    /**
     * Compile-time constants; Kotlin inlines const val values at each use site, so changing one
     * requires recompiling callers in other modules.
     */
    public const val CONFIG_ID: Int = 41351
    public const val __CONFIG__: Int = 1
    @JvmField
    public val hms_span_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786337308L)
    @JvmField
    public val horizon_system_update_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786206234L)
    /**
     * MCParam.of receives only the id, so handles differ only by id and type argument, and two
     * fields sharing an id would be indistinguishable.
     */
    @JvmField
    public val should_dismiss_post_ota_dialog_on_error:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(2324138887001276457L)
    @JvmField
    public val mma_controls_cache_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(2324138887000621090L)
    /**
     * String-valued, unlike the Boolean flags around it; the type argument fixes what a read
     * through this handle returns.
     */
    @JvmField
    public val offline_privacy_pages_bundle_url: MCParam<String, MCUnitType.Sessionless> =
        MCParam.of(18858827738710021L)
    @JvmField
    public val q4b_3pm_session_timeout_v2: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877785878552L)
    @JvmField
    public val kiosk_extended_inactivity_timeout: MCParam<Boolean,
        MCUnitType.Sessionless> = MCParam.of(18295877784371212L)
    @JvmField
    public val hms_offline_vpn_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786992675L)
    @JvmField
    public val q4b_device_shared_mode_remote_end_session:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877783715850L)
    @JvmField
    public val q4b_ve_oemconfig_mitigation: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(2324138887001014311L)
    @JvmField
    public val q4b_disable_meta_ai: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877783977995L)
    @JvmField
    public val q4b_xr_account_removal_allowlist: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877785223186L)
    @JvmField
    public val app_library_as_home_for_q4b: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877781749764L)
    @JvmField
    public val q4b_file_management: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877784764430L)
    @JvmField
    public val hw_fbns_standalone: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877784895503L)
    @JvmField
    public val social_restricted_learn_more_link:
        MCParam<String, MCUnitType.Sessionless> = MCParam.of(18858827735498753L)
    @JvmField
    public val kiosk_nux_v3_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877783191560L)
    @JvmField
    public val kiosk_nux_v2_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877782798343L)
    @JvmField
    public val q4b_sm_media_exclusion: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786730528L)
    @JvmField
    public val hms_disable_non_essential_telemetry:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877786599454L)
    @JvmField
    public val q4b_3p_store_apps_unblock: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786009625L)
    @JvmField
    public val hms_device_dlp_mvp: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786533917L)
    @JvmField
    public val q4b_3psm_launch_mini_nux_on_end_enabled:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877785747478L)
    /**
     * The provider and the job updater read this flag by its string key rather than through this
     * field, so renaming the field or the enclosing object does not change those lookups.
     */
    @JvmField
    public val offline_privacy_pages_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877785157649L)
    @JvmField
    public val q4b_remote_launch: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877785813015L)
    @JvmField
    public val oemconfig_integration: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(2324138886999310357L)
    @JvmField
    public val q4b_file_management_retry_server_error:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877785550868L)
    /**
     * kiosk_home_dev_package and kiosk_home_rollout_package share name prefixes with the Boolean
     * flags kiosk_home_dev_enabled and kiosk_home_rollout_enabled, but nothing in this file links
     * them.
     */
    @JvmField
    public val kiosk_home_dev_package: MCParam<String, MCUnitType.Sessionless> =
        MCParam.of(18858827735957508L)
    @JvmField
    public val aosp_device_logs: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786796065L)
    @JvmField
    public val stylus_settings_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877787254822L)
    @JvmField
    public val force_update_system_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786271771L)
    /**
     * Long-valued; its name gives milliseconds, though nothing here enforces a unit or a range.
     */
    @JvmField
    public val required_apps_processing_timeout_millis:
        MCParam<Long, MCUnitType.Sessionless> = MCParam.of(18577352760557568L)
    @JvmField
    public val app_store_launch_restricted_learn_more_link:
        MCParam<String, MCUnitType.Sessionless> = MCParam.of(18858827735433216L)
    @JvmField
    public val kiosk_home_rollout_package: MCParam<String, MCUnitType.Sessionless> =
        MCParam.of(18858827735695363L)
    @JvmField
    public val oemconfig_fbns_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877784633357L)
    @JvmField
    public val kiosk_home_dev_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877782470662L)
    @JvmField
    public val q4b_dont_use_all_ca_certs_for_wifi:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877787058212L)
    @JvmField
    public val hms_device_managed_browser: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877786664991L)
    @JvmField
    public val kiosk_home_install_package: MCParam<String, MCUnitType.Sessionless> =
        MCParam.of(18858827735564290L)
    /**
     * Another Long-valued handle; like the timeout above, it carries only an id, with no default
     * value declared in this file.
     */
    @JvmField
    public val oemconfig_reboot_delay_ms: MCParam<Long, MCUnitType.Sessionless> =
        MCParam.of(18577352764096513L)
    @JvmField
    public val rsys_disable_video_subscriptions_q4b:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877785092112L)
    @JvmField
    public val legacy_xr_set_default_application: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(2324138886999179283L)
    @JvmField
    public val kiosk_home_rollout_enabled: MCParam<Boolean, MCUnitType.Sessionless> =
        MCParam.of(18295877782339589L)
    @JvmField
    public val required_apps_post_ota_blocking_updates_enabled:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(18295877783650313L)
    @JvmField
    public val hms_mde_disable_q4b_bug_report_log_attachments:
        MCParam<Boolean, MCUnitType.Sessionless> = MCParam.of(2324138887001145384L)
    /**
     * The type wraps across lines only for width; it is the same Boolean Sessionless type as the
     * other flags.
     */
    @JvmField
    public val hms_managed_default_experience_m3: MCParam<Boolean,
        MCUnitType.Sessionless> = MCParam.of(18295877787189285L)
  }
}
