/*
 * Declares typed handles to sessionless config parameters, grouped under the nested object
 * oculus_q4b_sessionless inside MC. Each handle comes from MobileConfigParam.create. Its first
 * type argument fixes how the value is read (Boolean, String or Long), and its second,
 * MCUnitType.Sessionless, is shared by every handle here. The Long argument identifies the
 * parameter. The objects hold no mutable state and read no values themselves; callers pass a
 * handle to whatever reads config. Every member carries @JvmField, so Java code sees each one as a
 * plain static field instead of a getter.
 */
package com.lorletix.q4b.common.virtualenvironment

import app.parcel.MobileConfigParam
import com.facebook.mobileconfig.factory.MCUnitType
import kotlin.jvm.JvmField

/**
 * MC has no members besides the nested object, so it acts only as a namespace, giving references
 * the form MC.oculus_q4b_sessionless.<name>.
 */
object MC {
  /**
   * Renaming this object or any of its fields changes every reference to it, both in Kotlin and
   * through the static fields seen from Java.
   */
  object oculus_q4b_sessionless {

    /**
     * Unlike the params below, CONFIG_ID and __CONFIG__ are plain Ints, and neither is passed to
     * any create call in this object.
     */
    @JvmField
    val CONFIG_ID: Int = 41351

    @JvmField
    val __CONFIG__: Int = 1

    /**
     * This handle is typed String, so its value is text, unlike the Boolean flags that make up
     * most of this object; the three kiosk_home package names, the bundle URL and
     * social_restricted_learn_more_link are the other String handles.
     */
    @JvmField
    val app_store_launch_restricted_learn_more_link =
        MobileConfigParam.create<String, MCUnitType.Sessionless>(18858827735433216L)

    @JvmField
    val aosp_device_logs =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786796065L)

    @JvmField
    val app_library_as_home_for_q4b =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877781749764L)

    @JvmField
    val force_update_system_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786271771L)

    @JvmField
    val hms_device_dlp_mvp =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786533917L)

    @JvmField
    val hms_device_managed_browser =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786664991L)

    @JvmField
    val hms_disable_non_essential_telemetry =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786599454L)

    @JvmField
    val hms_mde_disable_q4b_bug_report_log_attachments =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(2324138887001145384L)

    @JvmField
    val hms_managed_default_experience_m3 =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877787189285L)

    @JvmField
    val hms_span_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786337308L)

    @JvmField
    val horizon_system_update_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786206234L)

    @JvmField
    val hms_offline_vpn_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786992675L)

    @JvmField
    val hw_fbns_standalone =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877784895503L)

    @JvmField
    val kiosk_extended_inactivity_timeout =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877784371212L)

    /**
     * kiosk_home_dev_enabled is a Boolean while kiosk_home_dev_package is a String. The same split
     * holds for kiosk_home_rollout_enabled and kiosk_home_rollout_package, so each pair is two
     * separate handles with separate ids.
     */
    @JvmField
    val kiosk_home_dev_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877782470662L)

    @JvmField
    val kiosk_home_dev_package =
        MobileConfigParam.create<String, MCUnitType.Sessionless>(18858827735957508L)

    @JvmField
    val kiosk_home_install_package =
        MobileConfigParam.create<String, MCUnitType.Sessionless>(18858827735564290L)

    @JvmField
    val kiosk_home_rollout_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877782339589L)

    @JvmField
    val kiosk_home_rollout_package =
        MobileConfigParam.create<String, MCUnitType.Sessionless>(18858827735695363L)

    @JvmField
    val kiosk_nux_v2_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877782798343L)

    /**
     * This handle is separate from kiosk_nux_v2_enabled above, and nothing in this object links
     * the two or stops both from being true.
     */
    @JvmField
    val kiosk_nux_v3_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877783191560L)

    @JvmField
    val legacy_xr_set_default_application =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(2324138886999179283L)

    @JvmField
    val mma_controls_cache_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(2324138887000621090L)

    @JvmField
    val oemconfig_fbns_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877784633357L)

    @JvmField
    val oemconfig_integration =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(2324138886999310357L)

    /**
     * This is one of only two Long handles, the other being
     * required_apps_processing_timeout_millis; both hold numbers rather than on/off values.
     */
    @JvmField
    val oemconfig_reboot_delay_ms =
        MobileConfigParam.create<Long, MCUnitType.Sessionless>(18577352764096513L)

    @JvmField
    val offline_privacy_pages_bundle_url =
        MobileConfigParam.create<String, MCUnitType.Sessionless>(18858827738710021L)

    @JvmField
    val offline_privacy_pages_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785157649L)

    @JvmField
    val q4b_3p_store_apps_unblock =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786009625L)

    @JvmField
    val q4b_3pm_session_timeout_v2 =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785878552L)

    @JvmField
    val q4b_3psm_launch_mini_nux_on_end_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785747478L)

    @JvmField
    val q4b_device_shared_mode_remote_end_session =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877783715850L)

    @JvmField
    val q4b_disable_meta_ai =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877783977995L)

    @JvmField
    val q4b_dont_use_all_ca_certs_for_wifi =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877787058212L)

    /**
     * The retry flag is its own handle, and this object does not make it depend on
     * q4b_file_management declared just below.
     */
    @JvmField
    val q4b_file_management_retry_server_error =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785550868L)

    @JvmField
    val q4b_file_management =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877784764430L)

    @JvmField
    val q4b_remote_launch =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785813015L)

    @JvmField
    val q4b_sm_media_exclusion =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877786730528L)

    @JvmField
    val q4b_ve_oemconfig_mitigation =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(2324138887001014311L)

    @JvmField
    val q4b_xr_account_removal_allowlist =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785223186L)

    @JvmField
    val required_apps_post_ota_blocking_updates_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877783650313L)

    /**
     * This handle is typed Long, like oemconfig_reboot_delay_ms.
     */
    @JvmField
    val required_apps_processing_timeout_millis =
        MobileConfigParam.create<Long, MCUnitType.Sessionless>(18577352760557568L)

    @JvmField
    val rsys_disable_video_subscriptions_q4b =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877785092112L)

    @JvmField
    val should_dismiss_post_ota_dialog_on_error =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(2324138887001276457L)

    @JvmField
    val social_restricted_learn_more_link =
        MobileConfigParam.create<String, MCUnitType.Sessionless>(18858827735498753L)

    @JvmField
    val stylus_settings_enabled =
        MobileConfigParam.create<Boolean, MCUnitType.Sessionless>(18295877787254822L)
  }
}
