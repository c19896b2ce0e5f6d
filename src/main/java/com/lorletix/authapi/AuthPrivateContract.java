/*
 * Shared names for the auth control content provider protocol: the authority and URI, the method
 * names passed to ContentResolver.call, and the Bundle keys for request and reply extras.
 * AuthControl builds its requests with these keys and reads EXTRA_ERROR_CODE from replies to
 * detect failure.
 */
package com.lorletix.authapi;

import app.parcel.CollectionUtils2;

import android.net.Uri;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class AuthPrivateContract {
    public static final String AUTHORITY_AUTH_CONTROL = "com.lorletix.auth.control";
    public static final String EXTRA_ACCOUNTS = "accounts";
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    public static final String EXTRA_CLAIM_DEVICE = "claim_device";
    /**
     * AuthControl.callContentProvider treats any reply containing this key as an error, whatever
     * its value.
     */
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_KEY_LINKED_ACCOUNTS_INFO = "LinkedAccountsInfo";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ROOT_TOKEN = "root_token";
    public static final String EXTRA_ROOT_USER_ID = "root_user_id";
    public static final String EXTRA_TYPE = "type";
    public static final String METHOD_ADD_ACCOUNT = "add-account";
    public static final String METHOD_ADD_ACCOUNTS = "add-accounts";
    public static final String METHOD_ADD_ACCOUNT_BY_TYPE = "add-account-by-type";
    public static final String METHOD_GET_LINKED_ACCOUNTS_INFO = "get-linked-accounts-info";
    public static final String METHOD_REMOVE_ACCOUNT = "remove-account";
    public static final String METHOD_REMOVE_ACCOUNTS = "remove-accounts";
    public static final String METHOD_REMOVE_ACCOUNT_BY_TYPE = "remove-account-by-type";
    public static final String METHOD_RESET_DEVICE_OWNERSHIP = "reset-device-ownership";
    public static final String METHOD_SET_DEVICE_OWNERSHIP = "set-device-ownership";
    public static final String METHOD_SYNC_ACCOUNTS = "sync-accounts";
    public static final String METHOD_UPDATE_ACCOUNT = "update-account";
    public static final String METHOD_UPDATE_ACCOUNTS = "update-accounts";
    public static final String METHOD_UPDATE_ACCOUNT_BY_TYPE = "update-account-by-type";
    public static final Uri URI_AUTH_CONTROL = new Uri.Builder().scheme("content").authority(AUTHORITY_AUTH_CONTROL).build();

    /**
     * Constructing this class always throws, so it serves only as a holder of constants.
     */
    public AuthPrivateContract() {
        throw CollectionUtils2.instantiationError();
    }
}
