/*
 * Provides the strings logged as the component of an auth operation. Each value equals the
 * constant name without its COMPONENT_ prefix, in lowercase snake_case, and new entries should
 * keep that pattern so values stay predictable from names.
 */
package com.lorletix.auth.logging

/** Constants for possible component values when logging in consistently useful ways. */
object AuthComponents {
    const val COMPONENT_ACTIVATE_HMD: String = "activate_hmd"
    const val COMPONENT_CLAIM_ACTIVATION_BUNDLE: String = "claim_activation_bundle"
    const val COMPONENT_CLAIM_DEVICE: String = "claim_device"
    const val COMPONENT_FETCH_DEVICE_AUTH_TOKEN: String = "fetch_device_auth_token"
    /**
     * The value is wrapped onto two lines only for length and still follows the same naming
     * pattern.
     */
    const val COMPONENT_FETCH_FB_INFO_FOR_ACCOUNT_LINKING: String =
        "fetch_fb_info_for_account_linking"
    const val COMPONENT_INVALIDATE_DEVICE_AUTH_TOKEN: String = "invalidate_device_auth_token"
    const val COMPONENT_LOGIN_WITH_FB_AUTH: String = "login_with_fb_auth"
    const val COMPONENT_OBTAIN_DSAT: String = "obtain_dsat"
    const val COMPONENT_OBTAIN_HORIZON_DSAT: String = "obtain_horizon_dsat"
    const val COMPONENT_REGISTER_HMD: String = "register_hmd"
    const val COMPONENT_REGISTER_LOGIN: String = "register_login"
    const val COMPONENT_SET_DEVICE_OWNERSHIP: String = "set_device_ownership"
}
