/*
 * Collects shared kiosk constants: intent actions and a category, an intent extra key with its
 * end-source values, a preference key, mini-NUX endpoint paths with a version lookup, and two key
 * lists. All of them sit in the companion object of an interface, so callers read them as
 * KioskConstants.NAME without an instance.
 */
package com.lorletix.os.q4b.constants

interface KioskConstants {
    companion object {
        const val CLEANUP_SESSION_ACTION: String =
            "oculus.intent.action.KIOSK_SESSION_CLEANUP";

        const val SESSION_START_ACTION: String =
            "oculus.intent.action.KIOSK_SESSION_START"

        const val USER_LOGGED_IN_ACTION: String =
            "oculus.intent.action.KIOSK_USER_LOGGED_IN"
        const val SHARED_MODE_END_SESSION_ACTIVITY_CATEGORY =
            "horizonos.intent.category.SHARED_MODE_END_SESSION"
        const val KIOSK_END_SOURCE_EXTRA_KEY = "kiosk_end_source"
        const val KIOSK_SESSION_ID_PREF_KEY = "kiosk_session_id"
        /**
         * End sources are plain strings, not an enum, so any match is exact and case-sensitive:
         * "BATTERY" does not equal "battery".
         */
        const val KIOSK_END_SOURCE_BATTERY: String = "BATTERY"
        const val KIOSK_END_SOURCE_KEYGUARD: String = "KEYGUARD"
        const val KIOSK_END_SOURCE_KIOSK_HOME: String = "KIOSK_HOME"
        const val KIOSK_END_SOURCE_KIOSK_INACTIVITY_DIALOG: String = "INACTIVITY_DIALOG"
        const val KIOSK_END_SOURCE_INACTIVITY: String = "INACTIVITY"
        const val KIOSK_END_SOURCE_HORIZON_APK: String = "HORIZON_APK"
        /**
         * The leading dot is the Android shorthand for a class name relative to a package, so this
         * names a component only once it is resolved against a package name.
         */
        const val KIOSK_CONTINUE_INACTIVE_SESSION_ACTIVITY_CLS =
            ".KioskContinueInactiveSessionActivity"
        const val V2_MINI_NUX_ENDPOINT =
            "/first_time_nux/V2_KIOSK_MINI_NUX/INITIALIZER"
        const val V3_MINI_NUX_ENDPOINT =
            "/first_time_nux/V3_KIOSK_MINI_NUX/INITIALIZER"
        const val V4_MINI_NUX_ENDPOINT =
            "/first_time_nux/V4_KIOSK_MINI_NUX/INITIALIZER"
        const val V5_MINI_NUX_ENDPOINT =
            "/first_time_nux/V5_KIOSK_MINI_NUX/INITIALIZER"
        /**
         * A val rather than const, because const allows only primitives and strings; from Java it
         * is read through the Companion getter.
         */
        val CONSENT_KEYS: Array<String> = arrayOf(
            "non_essential_data_opted_in_value",
            "hand_tracking_opt_in",
            "hand_tracking_enabled",
            "calibration_nux_fit_adjustment_consented",
            "calibration_nux_has_seen_fit_adjustment",
            "calibration_nux_has_seen_orthofit_consent",
            "calibration_nux_has_seen_face_consent",
            "calibration_nux_has_seen_eye_consent",
            "first_time_nux_health_safety_complete",
            "et_consented",
            "et_enabled",
            "ft_consented",
            "ft_enabled",
            "data_use_for_personalization_opted_in_value"
        )
        val SETTING_KEYS: Array<String> = arrayOf(
            "swap_system_btn_handedness",
            "swap_controller_thumbsticks_enabled",
            "haptics_amplitude",
            "world_from_imu_y_offset",
            "system_color_filter_opt_in",
            "system_color_filter",
            "display_contrast"
        )

            /**
             * Looks up an endpoint by mini-NUX version: get(3) gives V3_MINI_NUX_ENDPOINT, while
             * any version outside 2 to 5 gives null.
             */
            val MINI_NUX_ENDPOINTS: Map<Int, String> = mapOf(
                2 to V2_MINI_NUX_ENDPOINT,
                3 to V3_MINI_NUX_ENDPOINT,
                4 to V4_MINI_NUX_ENDPOINT,
                5 to V5_MINI_NUX_ENDPOINT
            )
    }
}
