/*
 * Login error that adds nullable uid, auth token, machine id and first-factor fields; the
 * constructor leaves them null and passes null to AuthError.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthFbLoginError extends AuthError {
    @Nullable public String mUid;
    @Nullable public String mAuthToken;
    @Nullable public String mMachineId;
    @Nullable public String mLoginFirstFactor;

    protected AuthFbLoginError() {
        super(null);
    }
}
