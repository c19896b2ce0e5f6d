/*
 * Helpers that let tests drive the app as the system would. They wait for start-up and main-looper
 * work, answer network requests, start scheduled jobs, create other apps' providers and read the
 * event log. Most waits go through awaitMain, which await, DeviceConfigTesting and
 * DeviceOwnerTesting reuse with the same 10 s limit.
 */
package com.lorletix.testing

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.pm.ProviderInfo
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Looper
import com.lorletix.q4bservice.Q4BEnrollmentApplication
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as the system runs it: its start, the main looper, the network, jobs, its event log. */
object AppTesting {
  /**
   * Cast to the app's own application class, which holds the initializer dispatcher that
   * awaitStart submits to.
   */
  private val app get() = RuntimeEnvironment.getApplication() as Q4BEnrollmentApplication

  /** Waits until the app's start has done its background part, on the app's initializer thread. */
  fun awaitStart() {
    (app.applicationInitializerDispatcher.executor() as ExecutorService).submit {}.get(10, TimeUnit.SECONDS)
  }

  /**
   * Runs the main looper until [done] holds (background work posts to it), for at most 10 s; with
   * [online], the network requests the app registers meanwhile are answered that it is available.
   */
  fun awaitMain(online: Boolean = false, done: () -> Boolean) {
    // done is checked before each pass and once more at the end. A condition that turns true right
    // at the deadline still passes, and one already true never idles the looper.
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!done() && System.nanoTime() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      if (online) network(available = true)
      // The short sleep lets background threads run and post their results before the next idle.
      Thread.sleep(5)
    }
    assertTrue("timed out", done())
  }

  /** Waits for [future] as [awaitMain] does; its result, or the ExecutionException it failed with. */
  fun <T> await(future: Future<T>): T {
    awaitMain { future.isDone }
    return future.get()
  }

  /** The system answers the app's network requests, on its connectivity thread, as on a device. */
  fun network(available: Boolean) {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    // The callbacks are copied before the thread starts, so the loop works on a fixed list.
    val callbacks = shadowOf(cm).networkCallbacks.toList()
    // The callbacks run on a separate thread that is joined at once. activeNetwork must be
    // non-null when available is true. The idle that follows runs whatever the callbacks posted to
    // the main looper.
    thread { callbacks.forEach { if (available) it.onAvailable(cm.activeNetwork!!) else it.onUnavailable() } }.join()
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * Throws AssertionError, failing the test, when no job with that id is pending.
   */
  fun pendingJob(id: Int): JobInfo =
      app.getSystemService(JobScheduler::class.java).getPendingJob(id) ?: throw AssertionError("job $id is not scheduled")

  /** The parameters the system starts [job] with: its id and extras. */
  fun jobParams(job: JobInfo) =
      JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)

  /** Another app's provider of [type] on this device, at [authority]. */
  fun <T : ContentProvider> provider(type: Class<T>, authority: String, pkg: String): T =
      Robolectric.buildContentProvider(type).create(ProviderInfo().apply {
        // The authority and package make the provider reachable through the content resolver under
        // that authority.
        this.authority = authority
        packageName = pkg
      }).get()

  /** The events the app wrote to its event log, oldest first. */
  fun events(): List<String> =
      SQLiteDatabase.openDatabase(app.getDatabasePath("Q4BEventLog.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT event FROM Q4BEventLogEntry", null).use { c ->
          generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
      }
}
