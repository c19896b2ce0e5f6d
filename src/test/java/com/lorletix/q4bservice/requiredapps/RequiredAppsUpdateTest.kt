/*
 * Checks the required-apps update screen that a boot opens after a system update. Each test starts
 * on build 1000 with that build stored and the boot receiver enabled. A boot on a different build
 * opens RequiredAppsUpdateActivity, which waits while the required app is a stub and finishes once
 * a newer version code is installed, then stores the new build. If the stub remains at the
 * timeout, the screen shows the error panel; a retry with the dismiss flag set finishes and stores
 * the build anyway.
 */
package com.lorletix.q4bservice.requiredapps

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.oemconfig.sm.SessionSetupController
import com.lorletix.q4b.common.utils.Utils
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.R
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceConfigTesting
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RequiredAppsUpdateTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The build on which the required apps were last handled; a boot compares it with the current
   * build.
   */
  private val key = "last_system_build_version_incremental_critical_apps_updated"
  private val blocking = "oculus_q4b_sessionless:required_apps_post_ota_blocking_updates_enabled"
  private val dismiss = "oculus_q4b_sessionless:should_dismiss_post_ota_dialog_on_error"
  private val timeout = "oculus_q4b_sessionless:required_apps_processing_timeout_millis"
  private fun prefs() = DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs

  @Before
  fun enrolledOnOldBuild() {
    BackendTesting.start()
    // Blocking on, dismissal off, and 300 as the processing timeout.
    DeviceConfigTesting.install(mapOf(blocking to true, dismiss to false, timeout to 300L))
    ShadowBuild.setVersionIncremental("1000")
    // Post-provisioning enables the receiver and stores the build it ran on.
    DiResolver.get<Utils>(BindingKey.UTILS).enableComponent(RequiredAppsBootReceiver::class.java)
    // Equal to the build above, so a plain boot sees no system update.
    prefs().edit().putLong(key, 1000).commit()
    // Clears the started activities so boot() sees only those the boot opens.
    shadowOf(app).clearNextStartedActivities()
  }

  /** The system holds the required app at [versionCode]; the OS replaces a stub this way. */
  private fun requiredApp(versionCode: Long) =
      shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.example.required"
        longVersionCode = versionCode
      })

  private val cm = app.getSystemService(ConnectivityManager::class.java)

  /** Boots; the update screen it opens is returned, and the boot's config refresh finds no network. */
  private fun boot(): Intent? {
    // Network requests registered before the boot, so the one the update screen adds can be
    // detected.
    val requests = shadowOf(cm).networkCallbacks.size
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    shadowOf(Looper.getMainLooper()).idle()
    // Drains started activities until it reaches the update screen.
    val started = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == RequiredAppsUpdateActivity::class.java.name }
    if (started != null) {
      // The config refresh has asked for a network; reporting none fails it, which logs the
      // setup-error event.
      AppTesting.awaitMain { shadowOf(cm).networkCallbacks.size > requests }
      AppTesting.network(available = false)
      AppTesting.awaitMain { "MDM_VE_SETUP_ERROR" in AppTesting.events() }
    }
    return started
  }

  @Test
  fun bootAfterSystemUpdateWaitsForRequiredAppsAndStoresBuild() {
    ShadowBuild.setVersionIncremental("2000")
    // Even with the timeout at 0 the screen stays open while the stub is installed.
    DeviceConfigTesting.set(timeout, 0L)
    requiredApp(SessionSetupController.STUB_VERSIONCODE)
    val activity = Robolectric.buildActivity(RequiredAppsUpdateActivity::class.java, boot()!!).setup().get()
    AppTesting.network(available = true)
    assertFalse(activity.isFinishing)
    // A version code above the stub's counts as updated.
    requiredApp(SessionSetupController.STUB_VERSIONCODE + 1)
    // Within one second the screen sees the newer app and finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertTrue(activity.isFinishing)
    // The new build is stored once the required apps are done.
    assertEquals(2000L, prefs().getLong(key, 0))
  }

  @Test
  fun bootOnSameBuildDoesNothing() {
    // The stored build matches, so no update screen opens and boot skips its network steps.
    assertNull(boot())
    assertEquals(1000L, prefs().getLong(key, 0))
  }

  @Test
  fun stubLeftAtTimeoutShowsErrorAndFinishesOnlyWhenDismissFlagSet() {
    ShadowBuild.setVersionIncremental("2000")
    requiredApp(SessionSetupController.STUB_VERSIONCODE)
    val activity = Robolectric.buildActivity(RequiredAppsUpdateActivity::class.java, boot()!!).setup().get()
    AppTesting.network(available = true)
    val error = activity.findViewById<View>(R.id.rlEnrollmentError)
    // With the 300 timeout the remaining stub leads to the error panel and the timed-out event.
    AppTesting.awaitMain { error.visibility == View.VISIBLE && "REQUIRED_APPS_PROCESSING_TIMEDOUT" in AppTesting.events() }
    assertFalse(activity.isFinishing)
    // The build stays at 1000 because the wait failed.
    assertEquals(1000L, prefs().getLong(key, 0))

    // Set before the retry click, so the retry sees dismissal enabled.
    DeviceConfigTesting.set(dismiss, true)
    activity.findViewById<View>(R.id.btnRetry).performClick()
    // The retry's config refresh also finds no network, yet the screen finishes.
    AppTesting.network(available = false)
    assertTrue(activity.isFinishing)
    // The new build is stored even so, as if the apps had updated.
    assertEquals(2000L, prefs().getLong(key, 0))
  }
}
