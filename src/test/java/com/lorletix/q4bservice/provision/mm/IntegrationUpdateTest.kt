/*
 * Checks the integration update that keeps the device owner's MDM integration app current. A boot
 * schedules a job that needs any network. When started, the job fetches the enrollment config and
 * compares its integration version with the one in preferences. Only for a newer version does it
 * download the APK, commit an installer session and store the new version. A failure at any stage
 * (fetch, download, install) ends with an error status and a named event, and a failed fetch also
 * asks for the job to be rescheduled.
 */
package com.lorletix.q4bservice.provision.mm

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Intent
import android.os.HandlerThread
import android.os.Looper
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.standin.DeviceOwnerStandIn
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceOwnerTesting
import org.junit.Assert.assertEquals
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
  /**
   * Preference key holding the installed integration version; tests set it before the job runs.
   */
  private val version = "q4bservice_mdm_integration_version"
  private val prefs by lazy { DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs }
  private val manager by lazy { DiResolver.get<IntegrationUpdateManager>(BindingKey.integrationUpdateManager) }
  /**
   * A getter, so the URL follows the backend started in setUp.
   */
  private val apk get() = BackendTesting.backend.url() + "/files/dpc.apk"

  @Before
  fun setUp() {
    BackendTesting.start()
    // Served at /files/dpc.apk; missing.apk is not served, which the download-error test relies
    // on.
    BackendTesting.file("dpc.apk", byteArrayOf(1, 2, 3))
    DeviceOwnerTesting.install()
  }

  /** The backend's config names the owner's admin at integration [configVersion]. */
  private fun answer(configVersion: Int) {
    val admin = ComponentName(DeviceOwnerStandIn.PACKAGE, DeviceOwnerStandIn.Admin::class.java.name)
    BackendTesting.answerEnrollment("""{"device_config":{},"mdm_information":{"component_name":
        "${admin.flattenToString()}","package_download_uri":"$apk","signature_checksum":"c3Vt","version":$configVersion}}""")
  }

  /** Boots; the system starts the update job the boot scheduled. */
  private fun startJob(): IntegrationUpdateJobService {
    // The boot broadcast schedules the job; idling the main looper lets the receiver run.
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    shadowOf(Looper.getMainLooper()).idle()
    // The job must be pending under this id.
    val job = AppTesting.pendingJob(IntegrationUpdateManager.INTEGRATION_UPDATE_JOB_SERVICE_ID)
    assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)
    val service = Robolectric.buildService(IntegrationUpdateJobService::class.java).create().get()
    // true means the work goes on after onStartJob returns, ending in jobFinished or a reschedule.
    assertTrue(service.onStartJob(AppTesting.jobParams(job)))
    return service
  }

  @Test
  fun updateJobInstallsTheOwnersNewerIntegrationVersion() {
    // Stored 4 against config 5: the config is newer, so download and install follow.
    prefs.edit().putInt(version, 4).commit()
    answer(5)
    val service = startJob()
    AppTesting.awaitMain(online = true) { shadowOf(service).isJobFinished }
    // The job finishing and the manager completing its tasks are separate, so each is awaited.
    AppTesting.awaitMain { manager.status == AbstractMixedModeManager.STATUS_TASKS_COMPLETED }

    // Exactly the query, then the APK download, with no other backend request.
    assertEquals(listOf("EnrollmentConfigQuery", "/files/dpc.apk"), BackendTesting.backend.requests().map { it.operation })
    assertEquals(DeviceOwnerStandIn.PACKAGE, app.packageManager.packageInstaller.allSessions.single().appPackageName)
    // The config's version is stored after the install.
    assertEquals(5, prefs.getInt(version, 0))
    AppTesting.awaitMain { "MDM_MIXED_MODE_INTEGRATION_UPDATE_DONE" in AppTesting.events() }
  }

  @Test
  fun upToDateIntegrationIsNotDownloaded() {
    // Equal versions, 5 and 5: only the config query goes out.
    prefs.edit().putInt(version, 5).commit()
    answer(5)
    val service = startJob()
    AppTesting.awaitMain(online = true) { shadowOf(service).isJobFinished }
    assertEquals(listOf("EnrollmentConfigQuery"), BackendTesting.backend.requests().map { it.operation })
    AppTesting.awaitMain { "MDM_MIXED_MODE_INTEGRATION_UPDATE_NOOP" in AppTesting.events() }
  }

  @Test
  fun failedConfigFetchIsRetried() {
    // No answer is scripted; the fetch fails because the network is reported unavailable.
    val service = startJob()
    // The system finds no network: the config fetch fails.
    AppTesting.network(available = false)
    // The failed fetch asks the system to reschedule the job.
    assertTrue(shadowOf(service).isRescheduleNeeded)
    AppTesting.awaitMain { "MDM_MIXED_MODE_JOB_ERROR" in AppTesting.events() }
  }

  @Test
  fun downloadErrorEndsUpdateWithError() {
    // Started directly, without the job, on a file the backend does not serve.
    manager.start("org.example.dpc", BackendTesting.backend.url() + "/files/missing.apk")
    AppTesting.awaitMain { manager.status == AbstractMixedModeManager.STATUS_ERROR }
    // The download failed before any installer session was opened.
    assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
    AppTesting.awaitMain { "MDM_MIXED_MODE_DOWNLOAD_TASK_ERROR" in AppTesting.events() }
  }

  @Test
  fun failedInstallOfAbsentPackageEndsUpdateWithError() {
    // The manager's task thread, run step by step.
    val tasks = HandlerThread("tasks").apply { start() }.looper
    // Paused, so the manager's tasks queue up and run only when stepped.
    shadowOf(tasks).pause()
    // Set before start, so that start posts its tasks to the paused thread.
    manager.integrationUpdateHandler = AbstractMixedModeManager.MixedModeTaskHandler(tasks)
    manager.start("org.example.dpc", apk)
    shadowOf(tasks).runOneTask() // download
    shadowOf(tasks).runOneTask() // install: the session is committed
    // The installer answers the commit with a failure instead of the host's automatic success.
    manager.integrationUpdateHandler!!.removeCallbacksAndMessages(null)
    val installer = app.packageManager.packageInstaller
    // The single session is the one the install step just committed.
    shadowOf(installer).setSessionFails(installer.allSessions.single().sessionId)
    // Runs whatever remains on the task thread; the install must then end in error.
    shadowOf(tasks).idle()
    assertEquals(AbstractMixedModeManager.STATUS_ERROR, manager.status)
    AppTesting.awaitMain { "MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_ERROR" in AppTesting.events() }
  }
}
