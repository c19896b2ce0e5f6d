/*
 * Starts the application in the main process and checks it logged APPLICATION_INITIALIZED and
 * started Q4BDumpService first.
 */
package com.lorletix.q4bservice

import com.lorletix.q4b.common.dumpsys.Q4BDumpService
import com.lorletix.testing.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  /**
   * The cast fails if the manifest names another application class.
   */
  private val app = RuntimeEnvironment.getApplication() as Q4BEnrollmentApplication

  @Test
  fun mainProcessLogsStartAndStartsDumpService() {
    AppTesting.awaitStart()
    assertTrue("APPLICATION_INITIALIZED" in AppTesting.events())
    assertEquals(Q4BDumpService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
  }
}
