/*
 * Hook called before logout; it takes no arguments and returns nothing.
 */
package com.lorletix.auth.handler;

public interface LogoutHandler {
    void beforeLogout();
}
