/*
 * Deprecated base holding a Context and a BindingStrategy; its nested InternalClient is a
 * BinderServiceClient typed to the IAuthService2 interface.
 */
package com.lorletix.authapi;

import android.content.Context;

import com.lorletix.aidl.IAuthService2;
import com.lorletix.binder.BinderServiceClient;
import com.lorletix.binder.BindingStrategy;

@Deprecated
public abstract class AuthServiceClient {
    public Context mContext;
    public BindingStrategy mBindingStrategy;

    public static abstract class InternalClient extends BinderServiceClient<IAuthService2> {
    }
}
