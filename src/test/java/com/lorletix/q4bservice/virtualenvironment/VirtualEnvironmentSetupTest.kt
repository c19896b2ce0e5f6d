/*
 * Tests how a virtual-environment config handed over through the service's content provider is
 * stored and later applied. setupVirtualEnvironment makes the provider call another app would make
 * and returns its boolean result. That call stores the config in the app's preferences and the OS
 * preferences, and enables VirtualEnvironmentSetupReceiver. The config-processed broadcast then
 * leads, through the app's coroutine scope, to a scheduled VirtualEnvironmentSetupService job. The
 * test runs that job by hand, then checks the applied settings, the travel broadcast, the cleared
 * stored config, the disabled receiver and the reported telemetry.
 */
package com.lorletix.q4bservice.virtualenvironment

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.PersistableBundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.os.PreferencesManager
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.provider.Q4BServiceContentProvider
import com.lorletix.testing.AppTesting
import horizonos.os.telemetry.TelemetryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VirtualEnvironmentSetupTest {
  private val app = RuntimeEnvironment.getApplication()
  private val osPrefs = PreferencesManager()
  private val receiver = ComponentName(app, VirtualEnvironmentSetupReceiver::class.java)
  private val appPrefs get() = app.getSharedPreferences(Q4BPreferences.PREFERENCES_FILE_NAME, 0)

  @Before
  fun grantCallerPermission() {
    // Granted before every test, since every call below goes through the provider and its
    // permission.
    shadowOf(app).grantPermissions(Q4BServiceContentProvider.PERMISSION)
  }

  /** The other app's call that hands over a virtual-environment config. */
  private fun setupVirtualEnvironment(veConfig: PersistableBundle?, sharedMode: Boolean, passthrough: Boolean) =
      app.contentResolver.call(Uri.parse("content://com.lorletix.q4bservice.provider"), "setupVirtualEnvironment", null,
          Bundle().apply {
            // The provider must answer with a bundle, because the !! fails the test on null. A
            // missing result key reads as false through getBoolean.
            putParcelable("veConfig", veConfig)
            putBoolean("isSharedMode", sharedMode)
            putBoolean("isPassthrough", passthrough)
          })!!.getBoolean("setupVirtualEnvironmentResult")

  /**
   * mrHomeWorldId 111 and vrHomeWorldId 222 differ, so each assertion shows which of the two was
   * chosen.
   */
  private fun config() = PersistableBundle().apply {
    putString("footprintPackageName", "org.example.footprint")
    putString("vistaPackageName", "org.example.vista")
    putString("mrHomeWorldId", "111")
    putString("vrHomeWorldId", "222")
  }

  /** The "extra_data_json" of each q4b analytics event the telemetry service got. */
  private fun telemetry(): List<String> = TelemetryManager.reported.toList().mapNotNull { e ->
    val p = Parcel.obtain()
    // unmarshall copies the raw bytes and leaves the position at their end. setDataPosition(0)
    // rewinds so that createFromParcel reads from the start.
    p.unmarshall(e.payload, 0, e.payload.size)
    p.setDataPosition(0)
    // The parcel is recycled once the bundle is read. Events without a q4b_application_analytics
    // bundle or without extra_data_json map to null and are dropped by mapNotNull.
    PersistableBundle.CREATOR.createFromParcel(p).also { p.recycle() }
        .getPersistableBundle("q4b_application_analytics")?.getString("extra_data_json")
  }

  @Test
  fun storedConfigIsAppliedByTheSetupJobOnConfigProcessed() {
    assertTrue(setupVirtualEnvironment(config(), false, false))
    // The provider call alone already writes the vista package and MR world id into the OS
    // preferences and enables the receiver.
    assertEquals("org.example.vista", osPrefs.getString("environment_hms_vista_package_name").second)
    assertEquals("111", osPrefs.getString("environment_hms_mr_home_world_id").second)
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(receiver))

    app.sendBroadcast(Intent("oculus.intent.action.Q4B_CONFIG_PROCESSED"))
    // Idling delivers the broadcast to the receiver. The join then waits for every child coroutine
    // of the shared scope, so the setup job is scheduled before pendingJob looks for it.
    shadowOf(Looper.getMainLooper()).idle()
    runBlocking { DiResolver.get<CoroutineScope>(BindingKey.COROUTINE_SCOPE).coroutineContext.job.children.toList().joinAll() }
    val job = AppTesting.pendingJob(VirtualEnvironmentSetupService.JOB_ID)
    val service = Robolectric.buildService(VirtualEnvironmentSetupService::class.java).create().get()
    // The job is started by hand with its scheduled id and extras.
    service.onStartJob(AppTesting.jobParams(job))

    assertEquals("222", osPrefs.getString("default_home_world_id").second)
    assertEquals("apk://org.example.footprint/assets/scene.zip", osPrefs.getString("default_footprint").second)
    assertEquals("apk://org.example.vista/assets/scene.zip", osPrefs.getString("environment_vista_selected").second)
    // The last broadcast must be the explicit travel request to the shell package, carrying the
    // chosen world id.
    val travel = shadowOf(app).broadcastIntents.last()
    assertEquals("com.lorletix.vrshell.intent.action.SHOW_TRAVEL_PATHWAY", travel.action)
    assertEquals("com.lorletix.vrshell", travel.component!!.packageName)
    assertEquals("222", travel.getStringExtra("worldId"))
    // Applying the config removes every stored custom_virtual_environment key and disables the
    // receiver again.
    assertTrue(appPrefs.all.keys.none { it.startsWith("custom_virtual_environment") })
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(receiver))
    // Only the last two events carrying ve_event_type are checked: first the enabled event, then
    // the completion with DOWNLOAD_COMPLETE as its source. Each assertion's message is the event's
    // JSON.
    val events = telemetry().filter { "ve_event_type" in it }.takeLast(2)
    assertTrue(events[0], "\"ve_is_enabled\":\"true\"" in events[0])
    assertTrue(events[1], "\"ve_setup_complete_source\":\"DOWNLOAD_COMPLETE\"" in events[1])
  }

  @Test
  fun nullConfigStoresNothing() {
    // A null config still returns true, but nothing is stored, the receiver keeps its default
    // state and no notification job is scheduled.
    assertTrue(setupVirtualEnvironment(null, true, true))
    assertTrue(appPrefs.all.keys.none { it.startsWith("custom_virtual_environment") })
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(receiver))
    assertNull(app.getSystemService(JobScheduler::class.java).getPendingJob(VirtualEnvironmentNotificationService.JOB_ID))
  }

  @Test
  fun sharedModeChoosesWorldByPassthroughNotByDeviceFeature() {
    // The MR feature is present for both calls, so only the passthrough argument can switch the
    // stored world from 222 to 111.
    shadowOf(app.packageManager).setSystemFeature("oculus.software.mrnux", true)
    setupVirtualEnvironment(config(), true, false)
    assertEquals("222", appPrefs.getString("custom_virtual_environment_vr-world_id", null))
    setupVirtualEnvironment(config(), true, true)
    assertEquals("111", appPrefs.getString("custom_virtual_environment_vr-world_id", null))
  }
}
