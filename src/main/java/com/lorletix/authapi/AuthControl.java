/*
 * Sends account requests to the auth control content provider and turns error replies into
 * AuthError. addAccount checks the root token, packs account name, type, token and optional Extras
 * into a Bundle under AuthPrivateContract keys, and passes it to callContentProvider.
 * callContentProvider calls ContentResolver.call on URI_AUTH_CONTROL and throws when the reply
 * carries an error code. notifyError hands errors to a callback by posting to mHandler, so the
 * callback runs on that handler's thread rather than on the caller's.
 */
package com.lorletix.authapi;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.Log2;
import app.parcel.Throwers;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import javax.annotation.Nullable;

public class AuthControl {

    public static final String TAG = "AuthControl";

    public static abstract class AccountData {
        public String mRootToken;
        public String mAccountType;
        public Extras mExtras;
    }

    public static final class Extras {
        @Nullable
        public String mRootUserId;
        /**
         * Defaults to false, and unlike the two string fields it is written as a concrete value
         * whenever Extras is given.
         */
        public boolean mClaimDevice;
        @Nullable
        public String mAccountId;

        public Extras() {}

        public Extras(int i) {}
    }

    public static final String FBPERMISSION_MANAGE_ACCOUNTS_META = "com.lorletix.horizon.fbpermission.MANAGE_ACCOUNTS_META";
    public static final String FBPERMISSION_MANAGE_ACCOUNTS_OCULUS = "com.lorletix.horizon.fbpermission.MANAGE_ACCOUNTS_OCULUS";
    public static final String FBPERMISSION_MANAGE_ACCOUNTS_WORK = "com.lorletix.horizon.fbpermission.MANAGE_ACCOUNTS_WORK";
    public static final String FBPERMISSION_DEVICE_OWNERSHIP_MANAGEMENT = "com.lorletix.horizon.fbpermission.DEVICE_OWNERSHIP_MANAGEMENT";
    public static final String FBPERMISSION_LINKED_ACCOUNTS_INFO = "com.lorletix.horizon.fbpermission.LINKED_ACCOUNTS_INFO";
    public static final String FBPERMISSION_LINKED_ACCOUNTS_INFO_INTERNAL = "com.lorletix.horizon.fbpermission.LINKED_ACCOUNTS_INFO_INTERNAL_ONLY";
    public static final String FBPERMISSION_SYNC_ACCOUNTS = "com.lorletix.horizon.fbpermission.SYNC_ACCOUNTS";
    public static final String FBPERMISSION_SYNC_ACCOUNTS_INTERNAL = "com.lorletix.horizon.fbpermission.SYNC_ACCOUNTS_INTERNAL_ONLY";

    public final Context mContext;
    public final Handler mHandler;

    public AuthControl(Context context) {
        // Keeps the application context rather than the caller's, because the field lives as long
        // as this object and is only used for content resolver calls.
        mContext = context.getApplicationContext();
        mHandler = BooleanUtils.newHandler();
    }

    /**
     * Extras is marked nullable; when it is null, its fields are left out of the request
     * extras.
     */
    public final void addAccount(Account account, String str, @Nullable Extras extras) throws AuthError {
        Bundle extrasBundle;
        // Null and zero-length tokens are both rejected before any Bundle is built, so the
        // provider is never asked to add an account without one.
        if (TextUtils.isEmpty(str)) {
            throw CollectionUtils.invalidArgumentError("rootToken is empty");
        }
        extrasBundle = CollectionUtils2.newBundle();

        extrasBundle.putString(AuthPrivateContract.EXTRA_NAME, account.name);
        extrasBundle.putString(AuthPrivateContract.EXTRA_TYPE, account.type);
        extrasBundle.putString(AuthPrivateContract.EXTRA_ROOT_TOKEN, str);
        if (extras != null) {
            // These fields may be null; putString still writes the key, with a null value.
            extrasBundle.putString(AuthPrivateContract.EXTRA_ROOT_USER_ID, extras.mRootUserId);
            extrasBundle.putBoolean(AuthPrivateContract.EXTRA_CLAIM_DEVICE, extras.mClaimDevice);
            extrasBundle.putString(AuthPrivateContract.EXTRA_ACCOUNT_ID, extras.mAccountId);
        }

        callContentProvider(this, AuthPrivateContract.METHOD_ADD_ACCOUNT, extrasBundle);
    }

    // Calls the auth control content provider; a missing or error result is turned into an AuthError.
    public static Bundle callContentProvider(AuthControl authControl, String method, Bundle extrasBundle) throws AuthError {
        // The arg parameter is passed as null; all request data travels in the extras Bundle.
        Bundle result = authControl.mContext.getContentResolver().call(AuthPrivateContract.URI_AUTH_CONTROL, method, null, extrasBundle);

        if (result == null) {
            Log2.logFormatted(TAG, "Content provider method %s returned null", method);
            // A null reply becomes an error reply with code -7, so it fails the key check below
            // and throws like any provider error.
            result = CollectionUtils2.newBundle();
            result.putInt("error_code", -7);
        }
        // The key's presence alone marks failure, so a reply holding error_code 0 still throws.
        if (!result.containsKey(AuthPrivateContract.EXTRA_ERROR_CODE)) {
            return result;
        }
        throw new AuthError(result);
    }

    private void notifyError(@Nullable AuthError error, AuthResultCallback<Void, AuthError> callback) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                // A null error throws inside the posted Runnable, on the handler's thread, not in
                // notifyError's caller.
                if (error == null) {
                    throw CollectionUtils.nullValueError("mAccessToken");
                }
                callback.onError(error);
            }
        });
    }

    public static final void unsupportedOperation() throws AuthError {
        throw Throwers.createAndThrow();
    }
}
