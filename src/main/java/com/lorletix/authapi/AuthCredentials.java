/*
 * Immutable pair of a user id and an access token, read from a Bundle.
 */
package com.lorletix.authapi;

import android.os.Bundle;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Nullsafe(Nullsafe.Mode.LOCAL)
@Immutable
public final class AuthCredentials {
    @Nullable
    public final String mAccessToken;
    @Nullable
    public final String mUserId;

    /**
     * Reads the "user_id" and "access_token" keys; a missing key leaves that field null.
     */
    public AuthCredentials(Bundle bundle) {
        this.mUserId = bundle.getString("user_id");
        this.mAccessToken = bundle.getString("access_token");
    }
}
