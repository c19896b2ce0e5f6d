/*
 * Tests the job that watches the two virtual-environment packages and shows notifications about
 * their downloads. startDownloadJob stores a config naming both packages, builds the notification
 * service and starts its pending job by hand. It then waits until the job has registered a
 * listener with AppManagerClientRegistry. The tests report progress and install results through
 * that registry and read the titles of posted notifications through toasts.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.app.Notification
import android.app.NotificationManager
import android.os.PersistableBundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.os.VrFocusManager
import com.lorletix.q4bservice.R
import com.lorletix.testing.AppTesting
import common.AppManagerClientRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VirtualEnvironmentNotificationTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Titles of all notifications posted so far, read afresh on every access so that awaitMain sees
   * new ones.
   */
  private val toasts
    get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(Notification.EXTRA_TITLE) }

  /** Stores a config (which schedules the job), starts the job and waits for its listener. */
  private fun startDownloadJob(): VirtualEnvironmentNotificationService {
    DiResolver.get<VirtualEnvironmentUtil>(BindingKey.VIRTUAL_ENVIRONMENT_UTIL)
        .updateVirtualEnvironmentConfig(PersistableBundle().apply {
          putString("footprintPackageName", "org.example.footprint")
          putString("vistaPackageName", "org.example.vista")
        }, false, false)
    val service = Robolectric.buildService(VirtualEnvironmentNotificationService::class.java).create().get()
    service.onStartJob(AppTesting.jobParams(AppTesting.pendingJob(VirtualEnvironmentNotificationService.JOB_ID)))
    AppTesting.awaitMain { AppManagerClientRegistry.listeners.isNotEmpty() }
    return service
  }

  @Test
  fun downloadShowsToastAndJobEndsWhenBothPackagesAreInstalled() {
    val service = startDownloadJob()
    // A progress report for just one of the two packages is enough to post the download
    // notification.
    AppManagerClientRegistry.reportDownloadProgress("org.example.footprint", 50, 200)
    AppTesting.awaitMain { toasts.isNotEmpty() }
    assertEquals(listOf(app.getString(R.string.ve_download_toast_title)), toasts)

    AppManagerClientRegistry.reportInstallJobCompleted("org.example.footprint", 0)
    AppManagerClientRegistry.reportInstallJobCompleted("org.example.vista", 0)
    AppTesting.awaitMain { shadowOf(service).isJobFinished }
    // Once both packages report a completed install, the job ends and removes its listener, and no
    // second notification follows the first.
    assertTrue(AppManagerClientRegistry.listeners.isEmpty())
    assertEquals(1, toasts.size)
  }

  @Test
  fun failedInstallShowsErrorToastOnceNoImmersiveAppIsInFront() {
    val service = startDownloadJob()
    val manager = DiResolver.get<VirtualEnvironmentNotificationManager>(BindingKey.VIRTUAL_ENVIRONMENT_NOTIFICATION_MANAGER)
    // Moves a game to the front on each pass until the manager's isImmersive reports true, so the
    // failure below arrives while an immersive app is in front.
    AppTesting.awaitMain { VrFocusManager.moveToFront("org.example.game"); manager.isImmersive.value }
    AppManagerClientRegistry.reportInstallJobCompleted("org.example.vista", 2, "no space")
    AppTesting.awaitMain { shadowOf(service).isJobFinished }
    val error = app.getString(R.string.ve_download_error_toast_title)
    // The job has already finished, yet the error notification is held back while the immersive
    // app stays in front.
    assertTrue(error !in toasts)

    VrFocusManager.moveToFront("com.lorletix.vrshell")
    // Bringing the shell package to the front lets the held error notification appear.
    AppTesting.awaitMain { error in toasts }
  }
}
