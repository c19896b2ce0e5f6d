/*
 * Single-hook callback for credential changes, collected in its own application-scoped set.
 */
package com.lorletix.auth.credentials;

public interface HiPriCredentialsChangedHandler {
    void onCredentialsChanged();
}
