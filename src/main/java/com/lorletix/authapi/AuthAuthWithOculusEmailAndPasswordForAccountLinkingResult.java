/*
 * Holder for the user id and access token from email-and-password authentication for account
 * linking, both nullable.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthAuthWithOculusEmailAndPasswordForAccountLinkingResult {
  @Nullable public String mUserId;
  @Nullable public String mAccessToken;
}
