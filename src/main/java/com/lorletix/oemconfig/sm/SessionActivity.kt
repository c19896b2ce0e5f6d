/*
 * Session screen callbacks: loading, error, password setup, possible password removal, then
 * continue.
 */
package com.lorletix.oemconfig.sm

internal interface SessionActivity {
    fun showLoading()

    fun showError()

    fun showPasswordSetup()

    fun maybeShowPasswordRemoval(onContinue: () -> Unit)
}
