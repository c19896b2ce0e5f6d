package com.lorletix.q4bservice

import android.database.sqlite.SQLiteDatabase
import com.lorletix.testing.AppTesting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric from its manifest and prints what it did (README: "Start").
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication() as Q4BEnrollmentApplication
    AppTesting.awaitStart()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    println("== started ${app.javaClass.name} in ${app.packageName}")
    val started = generateSequence { shadowOf(app).nextStartedService }
    started.forEach { println("== service started: ${it.component?.className}") }
    SQLiteDatabase.openDatabase(app.getDatabasePath("Q4BEventLog.db").path, null, 0).use { db ->
      db.rawQuery("SELECT _id, event, event_extras FROM Q4BEventLogEntry", null).use { c ->
        while (c.moveToNext()) println("== event ${c.getLong(0)}: ${c.getString(1)} ${c.getString(2)}")
      }
    }
  }
}
