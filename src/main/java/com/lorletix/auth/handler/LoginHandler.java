/*
 * Hook run after login that returns a pending result carrying no value.
 */
package com.lorletix.auth.handler;

import X.PendingResult;

public interface LoginHandler {
    PendingResult<Void> afterLoginAsync();
}
