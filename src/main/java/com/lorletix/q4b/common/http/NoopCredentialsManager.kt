/*
 * A credentials manager whose getCredentials returns a new Credentials built from the fake
 * username and token in HttpModule.
 */
package com.lorletix.q4b.common.http

import com.lorletix.auth.credentials.Credentials
import com.lorletix.auth.credentials.CredentialsManager

internal object NoopCredentialsManager : CredentialsManager {
  override fun getCredentials() = Credentials(HttpModule.FAKE_USERNAME, HttpModule.FAKE_TOKEN)
}
