/*
 * Holder for a fetched list of two-factor methods, which may be null, together with a nonce
 * string.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.auth.service.contract.AuthTwoFactorMethod;

import java.util.List;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AuthFetchTwoFactorMethodsResult {
    @Nullable
    public List<AuthTwoFactorMethod> mTwoFactorMethods;
    public String mNonce;
}
