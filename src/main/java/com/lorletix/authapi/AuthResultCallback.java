/*
 * Callback that receives an error of type E through onError.
 */
package com.lorletix.authapi;

public interface AuthResultCallback<T, E extends AuthError> {
    void onError(E e);
}
