/*
 * Defines the key strings under which the extra fields of an auth log entry are stored, plus two
 * status values. All are const val, so each string is copied into callers at compile time. Most
 * keys are lowercase snake_case and match the constant name after EXTRA_.
 */
package com.lorletix.auth.logging

/** Constants for possible extra keys when logging in consistently useful ways. */
object AuthExtras {
    const val EXTRA_ACCOUNT_TYPE: String = "account_type"
    const val EXTRA_ACTION: String = "action"
    const val EXTRA_CALLING_APP_ID: String = "calling_app_id"
    const val EXTRA_CALLING_CLASS: String = "calling_class"
    const val EXTRA_CALLING_PACKAGE: String = "calling_package"
    const val EXTRA_CHECKPOINT_HEADERS: String = "checkpoint_headers"
    const val EXTRA_CLIENT_REQUEST_ID: String = "client_request_id"
    const val EXTRA_COMPONENT: String = "component"
    /**
     * This key, the two ownership keys and the not-primary key further down are readable phrases
     * with spaces and capitals rather than snake_case. Any consumer keying on them must use the
     * exact text.
     */
    const val EXTRA_DEVICE_IS_MANAGED: String = "Device is managed"
    const val EXTRA_DURATION_MS: String = "duration_ms"
    const val EXTRA_ERROR_CODE: String = "error_code"
    const val EXTRA_ERROR_MESSAGE: String = "error_message"
    /**
     * The values of these two entries do not repeat their constant names, unlike their neighbours.
     */
    const val EXTRA_ERROR_NO_PACKAGE: String = "no_package_in_lib"
    const val EXTRA_ERROR_PACKAGE_VERIFICATION: String = "package_verification_failed"
    const val EXTRA_ERROR_TITLE: String = "error_title"
    const val EXTRA_EXPIRATION_TIME_MS: String = "expiration_time_ms"
    const val EXTRA_FBTRACE_ID: String = "fbtrace_id"
    const val EXTRA_HMD_LOGOUT_HEADER: String = "hmd_logout_header"
    const val EXTRA_HTTP_STATUS_CODE: String = "http_status_code"
    const val EXTRA_IS_META_ACCOUNT_CHECKPOINTED: String = "is_meta_account_checkpointed"
    const val EXTRA_IS_RELOGIN: String = "is_relogin"
    const val EXTRA_LEGACY_AUTH: String = "legacy_auth"
    const val EXTRA_LOGGED_IN: String = "logged_in"
    const val EXTRA_LOGGING_SOURCE: String = "logging_source"
    const val EXTRA_NETWORK_STATUS: String = "network_status"
    const val EXTRA_NEW_TOKEN: String = "new_token"
    const val EXTRA_OLD_TOKEN: String = "old_token"
    const val EXTRA_OPTIONS: String = "options"
    const val EXTRA_ORIGIN: String = "origin"
    const val EXTRA_OUTCOME: String = "outcome"
    const val EXTRA_OWNERSHIP_IS_ALREADY_SET: String = "Ownership already set"
    const val EXTRA_OWNERSHIP_IS_SET: String = "Ownership is set"
    const val EXTRA_STATUS: String = "status"
    const val EXTRA_THROWABLE_CLASS: String = "throwable_class"
    const val EXTRA_THROWABLE_MESSAGE: String = "throwable_message"
    const val EXTRA_TOKEN_RETRIEVAL_3P: String = "token_retrieval_3p"
    const val EXTRA_TOKEN_SCOPE: String = "token_scope"
    const val EXTRA_TOKEN_TYPE: String = "token_type"
    const val EXTRA_USER_IS_NOT_PRIMARY: String = "User is not primary"
    const val EXTRA_UUID: String = "uuid"
    const val EXTRA_VR_ACCOUNT_MANAGER: String = "vr_account_manager"
    const val EXTRA_WITH_ACCESS_TOKEN: String = "with_access_token"
    const val EXTRA_WWW_REQUEST_ID: String = "www_request_id"
    /**
     * These two STATUS_ entries are the only ones without the EXTRA_ prefix, and their values are
     * plain words rather than field names.
     */
    const val STATUS_FAILURE: String = "failure"
    const val STATUS_SUCCESS: String = "success"
}
