package com.lorletix.q4bservice

import android.database.sqlite.SQLiteDatabase
import com.lorletix.oemconfig.dumpsys.OemConfigDumpsysService
import com.lorletix.q4b.common.dumpsys.Q4BDumpService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
    // The background part runs on the app's single initializer thread: wait for it.
    val done = CountDownLatch(1)
    app.applicationInitializerDispatcher.executor().execute { done.countDown() }
    assertTrue(done.await(10, TimeUnit.SECONDS))

    val db = SQLiteDatabase.openDatabase(
        app.getDatabasePath("Q4BEventLog.db").path, null, SQLiteDatabase.OPEN_READONLY)
    val events = db.rawQuery("SELECT event FROM Q4BEventLogEntry", null).use { c ->
      generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }
    db.close()
    assertTrue(events.toString(), "APPLICATION_INITIALIZED" in events)
    assertEquals(Q4BDumpService::class.java.name,
        shadowOf(app).nextStartedService.component!!.className)
  }

  @Test
  fun secondaryProcessOnlyStartsOemConfigDumpsys() {
    shadowOf(app).clearStartedServices()
    ShadowApplication.setProcessName(app.packageName + ":remote")
    app.onCreate()
    assertEquals(OemConfigDumpsysService::class.java.name,
        shadowOf(app).nextStartedService.component!!.className)
  }
}
