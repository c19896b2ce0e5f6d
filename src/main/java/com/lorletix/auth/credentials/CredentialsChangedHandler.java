/*
 * Callback notified when credentials change, with a separate hook for device-scoped credentials.
 */
package com.lorletix.auth.credentials;

public interface CredentialsChangedHandler {
    void onCredentialsChanged();

    void onDeviceScopedCredentialsChanged();
}
