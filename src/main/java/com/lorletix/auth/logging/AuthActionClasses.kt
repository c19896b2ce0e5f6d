/*
 * Holds fixed string names for the calling-class field of auth log entries. Each is a const val,
 * so Kotlin copies the text into every use site at compile time, and callers must be recompiled
 * after a change.
 */
package com.lorletix.auth.logging

/** Constants for possible `calling_class` values when logging in consistently useful ways. */
object AuthActionClasses {
    const val BASE_AUTHENTICATOR: String = "BaseAuthenticator"
    const val DEVICE_TOKEN_REFRESH_SERVICE: String = "DeviceTokenRefreshService"
    const val ENSURE_DEVICE_OWNERSHIP_JOB_SCHEDULER: String = "EnsureDeviceOwnershipJobScheduler"
    const val ENSURE_DEVICE_OWNERSHIP_JOB_SERVICE: String = "EnsureDeviceOwnershipJobService"
    /**
     * The three legacy values keep an underscore after their prefix and do not spell out their
     * constant names exactly.
     */
    const val LEGACY_AUTH_SERVICE: String = "Legacy_AuthService"
    const val LEGACY_AUTH_SERVICE_2: String = "Legacy_AuthService2"
    const val LEGACY_AUTH_SERVICE_PROTECTED: String = "Legacy_AuthServicePermissionProtected"
}
