/*
 * Singleton whose getCredentials builds a new Credentials with fixed placeholder values on every
 * call.
 */
package com.lorletix.oemconfig.graphql

import com.lorletix.auth.credentials.Credentials
import com.lorletix.auth.credentials.CredentialsManager

/** CredentialsManager implementation that provides fake credentials. */
object NoopCredentialsManager : CredentialsManager {
  override fun getCredentials(): Credentials = Credentials("fake", "fake")
}
