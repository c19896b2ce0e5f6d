/*
 * Application-scoped source of the current credentials; it requires a binding and may return null.
 */
package com.lorletix.auth.credentials;

import android.app.Application;

import com.facebook.inject.RequiresBinding;
import com.facebook.inject.ScopedOn;

import javax.annotation.Nullable;

@RequiresBinding
@ScopedOn(Application.class)
public interface CredentialsManager {
    @Nullable
    Credentials getCredentials();
}
