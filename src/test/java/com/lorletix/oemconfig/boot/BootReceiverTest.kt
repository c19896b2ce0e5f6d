/*
 * Tests the boot receiver. On boot completed, an enabled receiver runs its listeners and sends
 * feedback to the device owner app. If toasts were queued for after a restart, it also schedules a
 * notification job that posts them. setUp prepares device owner sync with no values, installs the
 * owner app and gives empty app restrictions. boot sets the receiver's component state, sends the
 * broadcast and, for an enabled receiver, waits for the feedback.
 */
package com.lorletix.oemconfig.boot

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.oemconfig.R
import com.lorletix.oemconfig.notification.NotificationJobService
import com.lorletix.oemconfig.notification.Toast
import com.lorletix.oemconfig.notification.ToastNotifier
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.standin.DeviceOwnerStandIn
import com.lorletix.testing.AppTesting
import com.lorletix.testing.DeviceOwnerTesting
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
class BootReceiverTest {
  private val app = RuntimeEnvironment.getApplication()
  private lateinit var owner: DeviceOwnerStandIn

  @Before
  fun setUp() {
    // An empty map gives the sync nothing to apply.
    DeviceOwnerTesting.setUpForSync(emptyMap())
    owner = DeviceOwnerTesting.install()
    // Empty restrictions, so the boot run reads a present but empty bundle.
    shadowOf(app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager)
        .setApplicationRestrictions(Bundle())
  }

  /**
   * The toasts stored under the startup key, or an empty set when none are stored.
   */
  private fun queuedToasts() =
      OemControlStore().sharedPrefs.getStringSet(OemControlStore.STARTUP_TOASTS_KEY, emptySet())!!

  private fun notificationJobScheduled() =
      app.getSystemService(JobScheduler::class.java).getPendingJob(NOTIFICATION_JOB_ID) != null

  /** The boot broadcast, with the receiver in [state]; an enabled one runs every listener. */
  private fun boot(state: Int) {
    // Flags 0: no extra flags are passed with the state change.
    app.packageManager.setComponentEnabledSetting(ComponentName(app, BootReceiver::class.java), state, 0)
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    shadowOf(Looper.getMainLooper()).idle()
    // The processing listener runs last: its feedback ends the boot run.
    if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
      // The waiting happens on the main thread until the owner has received at least one message.
      AppTesting.awaitMain { owner.received().isNotEmpty() }
    }
  }

  @Test
  fun bootReplaysQueuedToastsThroughJob() {
    (DiResolver.get(BindingKey.TOAST_NOTIFIER) as ToastNotifier).scheduleToastAfterRestart(Toast.SOCIAL_FEATURES_DISABLED)
    boot(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    // One feedback message, with key "MetaOemConfig:" and data ":1".
    assertEquals(listOf("MetaOemConfig: :1"), owner.received().map { "${it.key} ${it.data}" })
    val job = app.getSystemService(JobScheduler::class.java).getPendingJob(NOTIFICATION_JOB_ID)!!
    assertEquals(ComponentName(app, NotificationJobService::class.java), job.service)
    // The job waits at least 20,000 ms after boot.
    assertEquals(20_000L, job.minLatencyMillis)

    val service = Robolectric.buildService(NotificationJobService::class.java).create().get()
    // The job's start is called directly instead of waiting for the scheduler.
    service.onStartJob(null)
    AppTesting.awaitMain { shadowOf(service).isJobFinished }
    val toast = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(Toast.SOCIAL_FEATURES_DISABLED.id)
    assertEquals("Social features turned off", toast.extras.getString("android.title"))
    assertEquals(R.drawable.people_app_icon, toast.smallIcon.resId)
    // The notification is marked as a toast in its extensions bundle.
    assertTrue(toast.extras.getBundle("vr_notifications.extensions")!!.getBoolean("is_toast"))
    // The queue is cleared once the toast is posted.
    assertEquals(emptySet<String>(), queuedToasts())
  }

  @Test
  fun bootWithoutQueuedToastsSchedulesNothing() {
    boot(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    // With nothing queued, no notification job is scheduled.
    assertFalse(notificationJobScheduled())
  }

  @Test
  fun disabledReceiverDoesNotRun() {
    boot(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
    // A run of that boot would have started before the next one, and sent feedback too
    boot(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    // Only the enabled boot produced feedback.
    assertEquals(1, owner.received().size)
  }

  companion object {
    /**
     * The id the notification job is scheduled under, used by the pending-job checks.
     */
    const val NOTIFICATION_JOB_ID = 2451646
  }
}
