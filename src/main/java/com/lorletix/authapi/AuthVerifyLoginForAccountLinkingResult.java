/*
 * Holder for the access token and user id from verifying a login for account linking, both
 * nullable.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthVerifyLoginForAccountLinkingResult {
    @Nullable public String mAccessToken;
    @Nullable public String mUserId;
}
