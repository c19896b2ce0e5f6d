/*
 * With LazyApplication on, Robolectric creates the application only when it is first asked for, so
 * the backend and the config values are served before getApplication is called. The test then
 * waits for start and for the config client, prints the services started and every row of the
 * event log table.
 */
package com.lorletix.q4bservice

import android.database.sqlite.SQLiteDatabase
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceConfigTesting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Starts the app under Robolectric from its manifest and prints what it did (README: "Start").
 * What the app talks to at start, the config service and the backend, is up before it starts.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
  @Test
  fun start() {
    BackendTesting.start()
    // The !! fails at once if the values file is not on the test classpath.
    DeviceConfigTesting.serveAtStart(javaClass.getResource("/start-deviceconfig-values.txt")!!.path)
    val app = RuntimeEnvironment.getApplication() as Q4BEnrollmentApplication
    AppTesting.awaitStart()
    DeviceConfigTesting.awaitClient(DeviceConfigHolder.getClient(app))
    println("== started ${app.javaClass.name} in ${app.packageName}")
    // Drains started services in the order they were started.
    val started = generateSequence { shadowOf(app).nextStartedService }
    started.forEach { println("== service started: ${it.component?.className}") }
    // Opened with flag 0, read-write, and closed with use once all rows are printed.
    SQLiteDatabase.openDatabase(app.getDatabasePath("Q4BEventLog.db").path, null, 0).use { db ->
      db.rawQuery("SELECT _id, event, event_extras FROM Q4BEventLogEntry", null).use { c ->
        while (c.moveToNext()) println("== event ${c.getLong(0)}: ${c.getString(1)} ${c.getString(2)}")
      }
    }
  }
}
