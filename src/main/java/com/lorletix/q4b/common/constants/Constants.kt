package com.lorletix.q4b.common.constants

/** The base class for constants that are shared between Q4B App and Q4BService. */
interface Constants {
  companion object {

    /** Preference name */
    const val REMOTE_CONFIG_STATUS = "remote_config_status"
    const val REMOTE_CONFIG_VERSION = "remote_config_version"

    /** Preference values */
    const val UNSET_CONFIG_VERSION_VALUE = "0.0"

    /** Service IDs */
    const val STATE_REPORTER_SERVICE_ID = 10926601
    const val CONFIG_SERVICE_ID = 10926602
    const val REMOTE_WIPE_SERVICE_ID = 10926603
    const val ATTESTATION_SERVICE_ID = 10926604
    const val ATTESTATION_VERDICT_SERVICE_ID = 10926605
    const val CERT_RENEWAL_SERVICE_ID = 10926606
    const val REMOTE_KIOSK_SESSION_RESET_SERVICE_ID = 10926607
    const val FILE_MANAGEMENT_DOWNLOADS_SERVICE_ID = 10926609

    /** Action of the Q4B status intent. */
    const val Q4B_STATUS_INTENT = "oculus.intent.action.Q4B_STATUS"

    /** Action for the status of remote config download. */
    const val REMOTE_CONFIG_UPDATE = "oculus.intent.action.Q4B_REMOTE_CONFIG_UPDATE"
    const val REMOTE_CONFIG_PROCESSED = "oculus.intent.action.Q4B_CONFIG_PROCESSED"

    /** Package names */
    const val HORIZON_PACKAGE = "com.lorletix.horizon"
    const val OCMS_PACKAGE = "com.lorletix.ocms"
    const val MANAGED_PROVISIONING_PACKAGE = "com.android.managedprovisioning"

    /** Perferences */
    const val PREF_IS_1P_MDM_SETUP_COMPLETE = "is_1p_mdm_setup_complete"
    const val BRANDED_HOME_LAUNCHER_PREF_KEY: String = "branded_home_url"
    const val IS_ADB_SETTING_LOCKED_PREF_KEY: String = "is_adb_setting_locked"
    const val IS_WIFI_SETTING_LOCKED_PREF_KEY: String = "is_wifi_setting_locked"
    const val IS_GUARDIAN_SETTING_LOCKED_PREF_KEY = "is_guardian_setting_locked"
    const val DEFAULT_SHELL_APPLICATION: String = "default_shell_application"
    const val APP_LIBRARY_FOR_WORK_TAB = "FORWORK"
    const val APP_LIBRARY_DEFAULT_SECTION = "app_library_default_section"
    const val SHARED_MODE_EXCLUDED_CLEANUP_LIST = "shared_mode_excluded_cleanup_list"

    const val Q4B_SETUP_COMPLETE = "q4b_setup_complete"

    /** Log tag prefix */
    val TAG_PREFIX: String = "${AppSpecificConstants.APP_NAME}."

    /** Remote Wipe service */
    const val REMOTE_WIPE_SERVICE = "com.lorletix.horizon.remotewipe.RemoteWipeService"

    /** Intent action to notify OCMS to refresh what apps are shown in app library. */
    const val OCMS_REFRESH_LIBRARY_ACTION = "com.lorletix.ocms.action.LIBRARY_REFRESH"

    /**
     * A copy of the DevicePolicyManager#ACTION_PROVISION_MANAGED_DEVICE_FROM_TRUSTED_SOURCE
     * constant.
     */
    const val ACTION_PROVISION_MANAGED_DEVICE_FROM_TRUSTED_SOURCE =
        "android.app.action.PROVISION_MANAGED_DEVICE_FROM_TRUSTED_SOURCE"

    /** A copy of the DevicePolicyManager#ACTION_PROVISION_FINALIZATION constant. */
    const val ACTION_PROVISION_FINALIZATION = "android.app.action.PROVISION_FINALIZATION"
  }
}
