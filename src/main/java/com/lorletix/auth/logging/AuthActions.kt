/*
 * Collects the string values logged as the action of an auth log entry. Each entry is a const val,
 * so the text is copied into callers at compile time. Changing a value changes what appears in
 * logs, not just a name. Most values repeat the constant name without its ACTION_ prefix, in upper
 * case.
 */
package com.lorletix.auth.logging

/** Constants for possible action values when logging in consistently useful ways. */
object AuthActions {
    const val ACCOUNT_UPDATE_JOB: String = "ACCOUNT_UPDATE_JOB"
    const val ACTION_ADD_ACCOUNT: String = "ADD_ACCOUNT"
    const val ACTION_AUTO_LOGOUT: String = "AUTO_LOGOUT"
    const val ACTION_DEVICE_SESSION_INVALID: String = "DEVICE_SESSION_INVALID"
    /**
     * Unlike most entries, this value and the two fetch-credential values below are fully
     * qualified dotted strings rather than bare upper-case words.
     */
    const val ACTION_ENSURE_DEVICE_OWNERSHIP: String =
        "com.lorletix.auth.deviceownership.ENSURE_DEVICE_OWNERSHIP"
    const val ACTION_F3_UPGRADE_TRIGGER: String = "F3_UPGRADE_TRIGGER"
    const val ACTION_FETCH_APP_SCOPED_CREDENTIALS: String =
        "com.lorletix.auth.ACTION_FETCH_APP_SCOPED_CREDENTIALS"
    const val ACTION_FETCH_DEVICE_SCOPED_CREDENTIALS: String =
        "com.lorletix.auth.ACTION_FETCH_DEVICE_SCOPED_CREDENTIALS"
    const val ACTION_GET_CREDENTIALS: String = "GET_CREDENTIALS"
    const val ACTION_HEARTBEAT: String = "HEARTBEAT"
    const val ACTION_INVALIDATE_TOKEN: String = "INVALIDATE_TOKEN"
    const val ACTION_LINKED_ACCOUNTS_INFO: String = "LINKED_ACCOUNTS_INFO"
    const val ACTION_OBTAIN_TOKEN: String = "OBTAIN_TOKEN"
    const val ACTION_OBTAIN_TOKEN_3P: String = "OBTAIN_TOKEN_3P"
    const val ACTION_PING_SESSION: String = "PING_SESSION"
    const val ACTION_RECOVER_FROM_S307155: String = "RECOVER_FROM_S307155"
    const val ACTION_REFRESH_TOKEN: String = "REFRESH_TOKEN"
    const val ACTION_REMOVE_ACCOUNT: String = "REMOVE_ACCOUNT"
    /**
     * The only lowercase value here, so any log matching on this action must use this exact
     * casing.
     */
    const val ACTION_REMOVE_ALL_LINKED_ACCOUNTS: String = "remove_all_linked_accounts"
    const val ACTION_RESET_DEVICE_OWNERSHIP: String = "RESET_DEVICE_OWNERSHIP"
    const val ACTION_SET_DEVICE_OWNERSHIP: String = "SET_DEVICE_OWNERSHIP"
    const val ACTION_SKIP_LOGOUT: String = "SKIP_LOGOUT"
    const val ACTION_SNAPSHOT: String = "SNAPSHOT"
    const val ACTION_SYNC_ACCOUNTS: String = "SYNC_ACCOUNTS"
    const val ACTION_UPDATE_ACCOUNT: String = "UPDATE_ACCOUNT"
    const val ACTION_UPDATE_ACCOUNT_PASSWORD: String = "UPDATE_ACCOUNT_PASSWORD"
    /**
     * The value does not match the constant name, so search logs by this string rather than by the
     * name.
     */
    const val ACTION_UPLEVEL_TOKEN: String = "S381958_UPLEVEL_TOKEN"
}
