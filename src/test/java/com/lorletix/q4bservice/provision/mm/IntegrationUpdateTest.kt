package com.lorletix.q4bservice.provision.mm

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.HandlerThread
import android.os.Looper
import android.os.PersistableBundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.testing.BackendTesting
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntegrationUpdateTest {
  private val app = RuntimeEnvironment.getApplication()
  private val dpc = "org.example.dpc"
  private lateinit var manager: IntegrationUpdateManager
  private lateinit var tasks: HandlerThread

  @Before
  fun setUp() {
    BackendTesting.start()
    manager = DiResolver.get(BindingKey.integrationUpdateManager)
    // The manager's task thread, run step by step by the test.
    tasks = HandlerThread("tasks").apply { start() }
    shadowOf(tasks.looper).pause()
    manager.integrationUpdateHandler = AbstractMixedModeManager.MixedModeTaskHandler(tasks.looper)
  }

  @After
  fun tearDown() {
    tasks.quit()
    BackendTesting.stop()
  }

  private fun events(): List<String> =
      SQLiteDatabase.openDatabase(app.getDatabasePath("Q4BEventLog.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT event FROM Q4BEventLogEntry", null).use { c ->
          generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
      }

  private fun apk() = File(app.cacheDir, "tmp_mdm.apk")

  @Test
  fun bootSchedulesUpdateJobThatRetriesWhenConfigFetchFails() {
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    shadowOf(Looper.getMainLooper()).idle()
    val job = app.getSystemService(JobScheduler::class.java)
        .getPendingJob(IntegrationUpdateManager.INTEGRATION_UPDATE_JOB_SERVICE_ID)
    assertEquals(IntegrationUpdateJobService::class.java.name, job.service.className)
    assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)

    val service = Robolectric.buildService(IntegrationUpdateJobService::class.java).create().get()
    val params = JobParameters(null, null, job.id, PersistableBundle(), null, null, 0, false, false, false, null, null, null)
    assertTrue(service.onStartJob(params))
    assertTrue("MDM_MIXED_MODE_JOB_STARTED" in events())
    // The system finds no network (on its connectivity thread): the config fetch fails.
    val cm = app.getSystemService(ConnectivityManager::class.java)
    thread { shadowOf(cm).networkCallbacks.toList().forEach { it.onUnavailable() } }.join()
    assertTrue(shadowOf(service).isJobFinished)
    assertTrue(shadowOf(service).isRescheduleNeeded)
    assertTrue("MDM_MIXED_MODE_JOB_ERROR" in events())
  }

  @Test
  fun managerDownloadsAndInstallsIntegrationApp() {
    BackendTesting.file("dpc.apk", byteArrayOf(1, 2, 3))
    manager.start(dpc, BackendTesting.backend.url() + "/files/dpc.apk")
    shadowOf(tasks.looper).idle()
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals("/files/dpc.apk", BackendTesting.backend.requests().single().operation)
    val session = app.packageManager.packageInstaller.allSessions.single()
    assertEquals(dpc, session.appPackageName)
    val status = shadowOf(app).broadcastIntents.single { it.component?.className == InstallReceiver::class.java.name }
    assertEquals(PackageInstallTask.PACKAGE_INSTALL_STATUS, status.action)
    assertEquals(AbstractMixedModeManager.STATUS_TASKS_COMPLETED, manager.status)
    assertFalse(apk().exists())
    assertTrue("MDM_MIXED_MODE_INTEGRATION_UPDATE_DONE" in events())
  }

  @Test
  fun downloadErrorEndsUpdateWithError() {
    manager.start(dpc, BackendTesting.backend.url() + "/files/missing.apk")
    shadowOf(tasks.looper).idle()
    assertEquals(AbstractMixedModeManager.STATUS_ERROR, manager.status)
    assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
    assertTrue("MDM_MIXED_MODE_DOWNLOAD_TASK_ERROR" in events())
  }

  @Test
  fun failedInstallOfAbsentPackageEndsUpdateWithError() {
    BackendTesting.file("dpc.apk", byteArrayOf(1, 2, 3))
    manager.start(dpc, BackendTesting.backend.url() + "/files/dpc.apk")
    shadowOf(tasks.looper).runOneTask() // download
    shadowOf(tasks.looper).runOneTask() // install: the session is committed
    // The installer answers the commit with a failure instead of the host's automatic success.
    manager.integrationUpdateHandler!!.removeCallbacksAndMessages(null)
    val installer = app.packageManager.packageInstaller
    shadowOf(installer).setSessionFails(installer.allSessions.single().sessionId)
    shadowOf(tasks.looper).idle()
    assertEquals(AbstractMixedModeManager.STATUS_ERROR, manager.status)
    assertTrue("MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_ERROR" in events())
  }
}
