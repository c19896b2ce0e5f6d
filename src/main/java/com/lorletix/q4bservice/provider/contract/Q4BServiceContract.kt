/*
 * Shared strings for calls to the provider: its authority, the method names for post-provisioning
 * tasks and virtual environment setup, and the Bundle keys for their arguments and results.
 */
package com.lorletix.q4bservice.provider.contract

object Q4BServiceContract {
  const val AUTHORITY = "com.lorletix.q4bservice.provider"

  const val PERFORM_POST_PROVISIONING_TASKS_METHOD = "perfromPostProvisioningTasks"
  const val RESULT_KEY = "result"

  const val SETUP_VIRTUAL_ENVIRONMENT_METHOD = "setupVirtualEnvironment"
  const val VIRTUAL_ENVIRONMENT_CONFIG_KEY = "veConfig"
  const val VIRTUAL_ENVIRONMENT_IS_PASSTHROUGH_KEY = "isPassthrough"
  const val VIRTUAL_ENVIRONMENT_IS_SHAREDMODE_KEY = "isSharedMode"

  const val SETUP_VIRTUAL_ENVIRONMENT_RESULT_KEY = "setupVirtualEnvironmentResult"
}
