/*
 * Task receiver whose result type is Void and error type AuthError; both superclass constructor
 * arguments are null.
 */
package com.lorletix.authapi;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public abstract class AuthVoidReceiver extends AuthTaskReceiver<Void, AuthError> {
    protected AuthVoidReceiver() {
        super(null, null);
    }
}
