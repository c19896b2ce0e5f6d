/*
 * Checks the post-provisioning processor. When scheduled before this app is device owner, it
 * registers a single receiver for the owner-change broadcast. Once the app becomes owner, the
 * tasks run once. They set the timezone from the backend's estimate, report success, create the
 * notification channel, write OS preferences, enable boot receivers and store the build. A second
 * test shows that a stored completion flag makes a direct run do nothing.
 */
package com.lorletix.q4bservice.provision

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.oemconfig.notification.NotificationBootReceiver
import com.lorletix.os.SettingsManager
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.admin.Q4BAdminReceiver
import com.lorletix.q4bservice.requiredapps.RequiredAppsBootReceiver
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceOwnerTesting
import horizonosx.preferences.PreferencesManager
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import parcel.ReceiverGroup

@RunWith(RobolectricTestRunner::class)
class PostProvisioningProcessorTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Lazy, so the container is read during the test, after setUp has started the backend.
   */
  private val prefs by lazy { DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs }
  private val processor by lazy { DiResolver.get<PostProvisioningProcessor>(BindingKey.POST_PROVISIONING) }
  private val backend get() = BackendTesting.backend

  @Before fun setUp() { BackendTesting.start() }

  /**
   * True only for an explicit enabled state; the default state counts as not enabled.
   */
  private fun enabled(c: Class<*>) =
      app.packageManager.getComponentEnabledSetting(ComponentName(app, c)) ==
          PackageManager.COMPONENT_ENABLED_STATE_ENABLED

  @Test
  fun tasksRunOnceThisAppBecomesDeviceOwner() {
    // Stored at the end as the number 4242.
    ShadowBuild.setVersionIncremental("4242")
    SettingsManager().setInt("managed_device", 3)
    // The estimate the tasks apply, checked through TimeZone.getDefault below.
    BackendTesting.answer("TimezoneEstimatorQuery", """{"data":{"xhw_estimate_timezone":"Asia/Tokyo"}}""")
    // The app started without a device owner: it waits for one, once however often it is asked.
    processor.scheduleAdminTasks()
    // Exactly one ReceiverGroup waits for owner changes.
    assertEquals(1, shadowOf(app).registeredReceivers.count {
      it.broadcastReceiver is ReceiverGroup && it.intentFilter.hasAction(DevicePolicyManager.ACTION_DEVICE_OWNER_CHANGED)
    })
    DeviceOwnerTesting.makeOwner(ComponentName(app, Q4BAdminReceiver::class.java))
    // Sent after ownership is set, so the receiver finds this app as owner.
    app.sendBroadcast(Intent(DevicePolicyManager.ACTION_DEVICE_OWNER_CHANGED))
    AppTesting.awaitMain(online = true) {
      "POST_PROVISIONING_SUCCESS" in AppTesting.events() && TimeZone.getDefault().id == "Asia/Tokyo" &&
          backend.requests().any { it.operation == "OculusDeviceStateUpdate" }
    }
    // The tasks started exactly once for the one owner change.
    assertEquals(1, AppTesting.events().count { it == "POST_PROVISIONING_STARTED" })
    // The first device-state update carries the success status and the completed provisioning
    // state.
    val state = backend.requests().first { it.operation == "OculusDeviceStateUpdate" }.variables.getJSONObject("input")
    assertEquals("SUCCESS", state.getString("admin_setting_status"))
    assertEquals("PROVISIONING_COMPLETE", state.getString("provisioning_state"))
    assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.packageName))
    val os = PreferencesManager()
    // Values written to the OS preferences; for the shell application only presence is checked.
    assertEquals("FORWORK", os.getString("app_library_default_section").second)
    assertNotNull(os.getString("default_shell_application").second)
    assertTrue(os.getString("setDeviceOwnerFailureInfo").second.contains("SUCCESS"))
    assertTrue(enabled(RequiredAppsBootReceiver::class.java) && enabled(NotificationBootReceiver::class.java))
    // Stored as a long; RequiredAppsUpdateTest compares the build at boot against this value.
    assertEquals(4242L, prefs.getLong("last_system_build_version_incremental_critical_apps_updated", 0))
  }

  @Test
  fun alreadyCompletedTasksDoNotRunAgain() {
    DeviceOwnerTesting.makeOwner(ComponentName(app, Q4BAdminReceiver::class.java))
    // Marks the tasks as done before they run.
    prefs.edit().putBoolean("post_provisioning_complete", true).commit()
    // Called directly, not through the broadcast, so only the completion flag can stop it.
    PostProvisioningProcessor.performPostProvisioning(processor)
    // Nothing ran: the receiver keeps its default state and no update reaches the backend.
    assertFalse(enabled(RequiredAppsBootReceiver::class.java))
    assertTrue(backend.requests().none { it.operation == "OculusDeviceStateUpdate" })
  }
}
