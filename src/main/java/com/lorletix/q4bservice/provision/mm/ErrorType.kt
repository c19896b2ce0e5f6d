/*
 * Closed set of failure kinds passed to Callback.onTaskError.
 */
package com.lorletix.q4bservice.provision.mm

sealed class ErrorType {
    object TaskCompletionError : ErrorType()
}
