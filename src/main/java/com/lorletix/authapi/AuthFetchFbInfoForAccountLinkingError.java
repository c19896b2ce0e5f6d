/*
 * Account-linking fetch error that adds nullable user id and access token fields; the constructor
 * leaves both null and passes null to AuthError.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthFetchFbInfoForAccountLinkingError extends AuthError {
    @Nullable public String mUserId;
    @Nullable public String mAccessToken;

    protected AuthFetchFbInfoForAccountLinkingError() {
        super(null);
    }
}
