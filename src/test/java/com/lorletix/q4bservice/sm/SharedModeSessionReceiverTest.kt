/*
 * Drives the shared-mode session receiver through broadcasts under Robolectric and checks what a
 * session's cleanup does to the device. Each test starts from setUp, which signs the app and
 * enables the receiver. cleanUp sends the cleanup broadcast with an ADMIN end source, then runs
 * the main looper until the end source is recorded and the reboot service has been started. The
 * first test seeds an installed package, an account and several preferences before a session
 * start, so that the cleanup's wipe can be checked item by item.
 */
package com.lorletix.q4bservice.sm

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.standin.AuthControlStandIn
import com.lorletix.testing.AppTesting
import com.lorletix.testing.DeviceConfigTesting
import com.lorletix.testing.DeviceOwnerTesting
import horizonosx.preferences.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplicationPackageManager

@RunWith(RobolectricTestRunner::class)
class SharedModeSessionReceiverTest {
  private val app = RuntimeEnvironment.getApplication()
  private val prefs = PreferencesManager()
  private val q4bPrefs by lazy { DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES) }

  @Before
  fun setUp() {
    DeviceOwnerTesting.signApp()
    // enabled by the provider's enableSharedMode
    app.packageManager.setComponentEnabledSetting(ComponentName(app, SharedModeSessionReceiver::class.java), 1, 0)
  }

  private fun cleanUp(): Intent {
    app.sendBroadcast(Intent("oculus.intent.action.KIOSK_SESSION_CLEANUP").putExtra("kiosk_end_source", "ADMIN"))
    AppTesting.awaitMain { q4bPrefs.getKioskEndSource() != null }
    // Peeking leaves the service in the list, so the return below takes that same reboot intent
    // out of it.
    AppTesting.awaitMain { shadowOf(app).peekNextStartedService()?.action == "nux.ota.REBOOT" }
    return shadowOf(app).nextStartedService
  }

  @Test
  fun sessionStartIsRecordedAndCleanupWipesAndReboots() {
    DeviceConfigTesting.install(emptyMap())
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = "com.example.game"
      applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
    })
    AppTesting.provider(AuthControlStandIn::class.java, AuthControlStandIn.AUTHORITY, AuthControlStandIn.PACKAGE)
    shadowOf(AccountManager.get(app)).addAccount(Account("guest", "com.lorletix.account"))
    prefs.putInt("font_size", 3)
    prefs.putBoolean("et_consented", true)
    prefs.putString("kiosk_session_id", "s1")

    app.sendBroadcast(Intent("oculus.intent.action.KIOSK_SESSION_START"))
    AppTesting.awaitMain { q4bPrefs.getKioskSessionStartTime()!! > 0 }
    // Drops any services started so far, so the service that cleanUp peeks at can only come from
    // the cleanup.
    shadowOf(app).clearStartedServices()
    val reboot = cleanUp()

    assertEquals(ComponentName("com.lorletix.nux.ota", "com.lorletix.nux.ota.NuxOtaIntentService"), reboot.component)
    assertTrue("com.example.game" in Shadow.extract<ShadowApplicationPackageManager>(app.packageManager).clearedApplicationUserDataPackages)
    assertEquals(0, AccountManager.get(app).accounts.size)
    assertEquals(0, prefs.readInt("font_size").second)
    assertEquals(false, prefs.readBoolean("et_consented").first)
    assertEquals(null, prefs.getString("kiosk_session_id").second)
    assertEquals("ADMIN", q4bPrefs.getKioskEndSource())
    assertTrue(q4bPrefs.getKioskTimeGap()!! >= 0)
  }

  @Test
  fun miniNuxThatCannotBeReachedFallsBackToReboot() {
    // With this flag on, the cleanup tries the mini NUX first. That is not reachable in this
    // setup, so the started service must still carry the reboot action.
    DeviceConfigTesting.install(mapOf("oculus_q4b_sessionless:q4b_3psm_launch_mini_nux_on_end_enabled" to true))
    shadowOf(app).clearStartedServices()
    assertEquals("nux.ota.REBOOT", cleanUp().action)
  }
}
