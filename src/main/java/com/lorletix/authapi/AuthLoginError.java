/*
 * Login error that carries a nonce and an optional list of two-factor methods; the constructor
 * passes null to AuthError.
 */
package com.lorletix.authapi;

import com.lorletix.auth.service.contract.AuthTwoFactorMethod;

import java.util.ArrayList;

import javax.annotation.Nullable;

public abstract class AuthLoginError extends AuthError {
    public String mNonce;
    @Nullable
    public ArrayList<AuthTwoFactorMethod> mTwoFactorMethods;

    protected AuthLoginError() {
        super(null);
    }
}
