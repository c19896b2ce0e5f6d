/*
 * Task receiver typed for AuthFbLoginResult results and AuthError failures; both superclass
 * constructor arguments are null.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthFbLoginReceiver extends AuthTaskReceiver<AuthFbLoginResult, AuthError> {
    protected AuthFbLoginReceiver() {
        super(null, null);
    }
}
