/*
 * Holder for profile data fetched for account linking: name, email and profile picture URI, each
 * nullable and publicly writable.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthFetchFbInfoForAccountLinkingResult {
    @Nullable public String mName;
    @Nullable public String mEmail;
    @Nullable public String mProfilePicUri;
}
