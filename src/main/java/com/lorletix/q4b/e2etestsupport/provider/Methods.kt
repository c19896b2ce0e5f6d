/*
 * Names the method strings AutomationProvider.call accepts; any other name makes it throw.
 */
package com.lorletix.q4b.e2etestsupport.provider

object Methods {
  const val GET_DEVICE_AUTH_TOKEN: String = "GET_DEVICE_AUTH_TOKEN"
  const val SETUP_ADMIN_POLICY_COMPLIANCE: String = "SETUP_ADMIN_POLICY_COMPLIANCE"
  const val CREATE_MIRA_ACCOUNTS: String = "CREATE_MIRA_ACCOUNTS"
  const val LAUNCH_NOOP: String = "LAUNCH_NOOP"
}
