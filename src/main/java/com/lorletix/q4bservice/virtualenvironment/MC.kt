/*
 * Declares typed handles to sessionless configuration values, grouped under one nested object that
 * also holds its config id constants. Each field wraps one numeric parameter id with
 * MobileConfigParam.create. Its generic arguments fix the value type a read yields (Boolean,
 * String or Long) and the unit type Sessionless. All handles are built once, when the nested
 * object is first accessed, and are then shared by every caller as read-only vals.
 */
package com.lorletix.q4bservice.virtualenvironment

import app.parcel.MobileConfigParam
import com.facebook.mobileconfig.factory.MCUnitType

/**
 * Pure namespace with no state of its own; callers reach a handle as MC.oculus_q4b_sessionless
 * followed by the field name.
 */
object MC {

  /**
   * Holds every handle of this config, kept in alphabetical order of field name.
   */
  object oculus_q4b_sessionless {
    /**
     * Both constants are compile-time consts, so their values are inlined into each Kotlin use
     * site, and changing one means recompiling the callers.
     */
    const val __CONFIG__ = 1
    const val CONFIG_ID = 41351

    @JvmField
    val aosp_device_logs: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786796065)

    @JvmField
    val app_library_as_home_for_q4b: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877781749764)

    /**
     * One of six String-typed handles in this object; a read through it yields text rather than a
     * flag.
     */
    @JvmField
    val app_store_launch_restricted_learn_more_link: MobileConfigParam<String, MCUnitType.Sessionless> =
      MobileConfigParam.create(18858827735433216)

    @JvmField
    val force_update_system_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786271771)

    @JvmField
    val hms_device_dlp_mvp: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786533917)

    @JvmField
    val hms_device_managed_browser: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786664991)

    @JvmField
    val hms_disable_non_essential_telemetry: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786599454)

    @JvmField
    val hms_managed_default_experience_m3: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877787189285)

    @JvmField
    val hms_mde_disable_q4b_bug_report_log_attachments: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(2324138887001145384)

    @JvmField
    val hms_offline_vpn_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786992675)

    @JvmField
    val hms_span_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786337308)

    @JvmField
    val horizon_system_update_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786206234)

    @JvmField
    val hw_fbns_standalone: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877784895503)

    @JvmField
    val kiosk_extended_inactivity_timeout: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877784371212)

    @JvmField
    val kiosk_home_dev_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877782470662)

    @JvmField
    val kiosk_home_dev_package: MobileConfigParam<String, MCUnitType.Sessionless> =
      MobileConfigParam.create(18858827735957508)

    @JvmField
    val kiosk_home_install_package: MobileConfigParam<String, MCUnitType.Sessionless> =
      MobileConfigParam.create(18858827735564290)

    @JvmField
    val kiosk_home_rollout_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877782339589)

    @JvmField
    val kiosk_home_rollout_package: MobileConfigParam<String, MCUnitType.Sessionless> =
      MobileConfigParam.create(18858827735695363)

    @JvmField
    val kiosk_nux_v2_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877782798343)

    @JvmField
    val kiosk_nux_v3_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877783191560)

    @JvmField
    val legacy_xr_set_default_application: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(2324138886999179283)

    @JvmField
    val mma_controls_cache_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(2324138887000621090)

    @JvmField
    val oemconfig_fbns_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877784633357)

    @JvmField
    val oemconfig_integration: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(2324138886999310357)

    /**
     * One of only two Long-typed handles, the other being required_apps_processing_timeout_millis;
     * every remaining handle is either Boolean or String.
     */
    @JvmField
    val oemconfig_reboot_delay_ms: MobileConfigParam<Long, MCUnitType.Sessionless> =
      MobileConfigParam.create(18577352764096513)

    @JvmField
    val offline_privacy_pages_bundle_url: MobileConfigParam<String, MCUnitType.Sessionless> =
      MobileConfigParam.create(18858827738710021)

    @JvmField
    val offline_privacy_pages_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785157649)

    @JvmField
    val q4b_3p_store_apps_unblock: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786009625)

    @JvmField
    val q4b_3pm_session_timeout_v2: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785878552)

    @JvmField
    val q4b_3psm_launch_mini_nux_on_end_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785747478)

    @JvmField
    val q4b_device_shared_mode_remote_end_session: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877783715850)

    @JvmField
    val q4b_disable_meta_ai: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877783977995)

    @JvmField
    val q4b_dont_use_all_ca_certs_for_wifi: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877787058212)

    @JvmField
    val q4b_file_management: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877784764430)

    @JvmField
    val q4b_file_management_retry_server_error: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785550868)

    @JvmField
    val q4b_remote_launch: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785813015)

    @JvmField
    val q4b_sm_media_exclusion: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877786730528)

    @JvmField
    val q4b_ve_oemconfig_mitigation: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(2324138887001014311)

    @JvmField
    val q4b_xr_account_removal_allowlist: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785223186)

    @JvmField
    val required_apps_post_ota_blocking_updates_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877783650313)

    @JvmField
    val required_apps_processing_timeout_millis: MobileConfigParam<Long, MCUnitType.Sessionless> =
      MobileConfigParam.create(18577352760557568)

    @JvmField
    val rsys_disable_video_subscriptions_q4b: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877785092112)

    @JvmField
    val should_dismiss_post_ota_dialog_on_error: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(2324138887001276457)

    @JvmField
    val social_restricted_learn_more_link: MobileConfigParam<String, MCUnitType.Sessionless> =
      MobileConfigParam.create(18858827735498753)

    @JvmField
    val stylus_settings_enabled: MobileConfigParam<Boolean, MCUnitType.Sessionless> =
      MobileConfigParam.create(18295877787254822)
  }
}
