/*
 * Holder for a login result's uid and access token, as public mutable fields.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthFbLoginResult {
    public String mUid;
    public String mAccessToken;
}
