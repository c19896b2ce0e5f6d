/*
 * Holds the strings shared between SharedModeProvider and its callers: the permission, the
 * authority, the method names that doCall matches, and the keys of the result bundles.
 */
package com.lorletix.q4bservice.sm.contract

object SharedModeContract {
  const val FB_PERMISSION = "com.lorletix.q4bservice.fbpermission.SHARED_MODE_PROVIDER"
  const val AUTHORITY = "com.lorletix.q4bservice.sm"

  // Methods
  const val ENABLE_SHARED_MODE_METHOD = "enableSharedMode"
  const val RESET_PASSCODE_METHOD = "resetPasscode"
  const val INIT_PRIVACY_PAGES = "initPrivacyPages"
  /**
   * The provider also uses this as the key of its boolean result.
   */
  const val ENABLE_REQUIRED_APPS_UPDATE = "enableRequiredAppsUpdate"
  const val DISABLE_SESSION_END_RECEIVER_METHOD = "disableSessionEndReceiver"

  // Keys
  const val RESET_PASSCODE_SUCCESS_KEY = "resetPasscodeSuccess"
  const val ENABLE_SHARED_MODE_SUCCESS_KEY = "enableSharedModeSuccess"
  const val DISABLE_SESSION_END_RECEIVER_SUCCESS_KEY = "disableSessionEndReceiverSuccess"
}
