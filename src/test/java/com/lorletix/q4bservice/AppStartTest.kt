package com.lorletix.q4bservice

import com.lorletix.oemconfig.dumpsys.OemConfigDumpsysService
import com.lorletix.q4b.common.dumpsys.Q4BDumpService
import com.lorletix.testing.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  private val app = RuntimeEnvironment.getApplication() as Q4BEnrollmentApplication

  @Test
  fun mainProcessLogsStartAndStartsDumpService() {
    AppTesting.awaitStart()
    assertTrue("APPLICATION_INITIALIZED" in AppTesting.events())
    assertEquals(Q4BDumpService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
  }

  @Test
  fun secondaryProcessOnlyStartsOemConfigDumpsys() {
    // The main process's start (this test's application) starts its dump service in the background.
    AppTesting.awaitStart()
    shadowOf(app).clearStartedServices()
    ShadowApplication.setProcessName(app.packageName + ":remote")
    app.onCreate()
    assertEquals(OemConfigDumpsysService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
  }
}
