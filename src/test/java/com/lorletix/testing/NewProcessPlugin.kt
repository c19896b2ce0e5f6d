package com.lorletix.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs before Robolectric creates each test's application: every test is a new start of the app,
 * as a new process is on a device (see [DiTesting.newProcess]).
 */
class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() = DiTesting.newProcess()
}
