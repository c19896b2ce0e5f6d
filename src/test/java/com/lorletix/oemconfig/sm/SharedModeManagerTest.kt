/*
 * Checks that shared mode set up by a sync, or resumed at boot, resets the device for a new
 * session. setUp turns on gate 77 and the session-timeout flag, registers the AuthControl provider
 * and adds one account, so that account removal can be observed. The sync test puts a SHARED_MODE
 * bundle into the restrictions and then reads the OEM control store, accounts, preferences,
 * component states and started services. The boot test stores SHARED_MODE true first and sends
 * BOOT_COMPLETED, then reads accounts, preferences and broadcasts.
 */
package com.lorletix.oemconfig.sm

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.os.Bundle
import com.lorletix.oemconfig.aidl.IOemConfigService
import com.lorletix.oemconfig.boot.BootReceiver
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.q4bservice.sm.SharedModeSessionReceiver
import com.lorletix.standin.AuthControlStandIn
import com.lorletix.testing.AppTesting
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
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class SharedModeManagerTest {
  private val app = RuntimeEnvironment.getApplication()
  private val prefs = PreferencesManager()
  private val account = Account("guest", "com.lorletix.account")
  private val sessionReceiver = ComponentName(app, SharedModeSessionReceiver::class.java)

  @Before
  fun setUp() {
    ShadowSystemProperties.override("persist.gk.77", "1")
    DeviceOwnerTesting.setUpForSync(mapOf("oculus_q4b_sessionless:q4b_3pm_session_timeout_v2" to true))
    AppTesting.provider(AuthControlStandIn::class.java, AuthControlStandIn.AUTHORITY, AuthControlStandIn.PACKAGE)
    // One account present, so the expected count of zero shows the removal happened.
    shadowOf(AccountManager.get(app)).addAccount(account)
  }

  @Test
  fun sharedModeSectionOfTheSyncSetsTheDeviceUp() {
    DeviceOwnerTesting.install()
    // A non-default font size that the sync must reset to 0.
    prefs.set("font_size", 3)
    // The nested INACTIVITY_TIMEOUT of 30 ends up as a top-level key in the OEM control store next
    // to SHARED_MODE.
    val section = Bundle().apply { putInt("INACTIVITY_TIMEOUT", 30) }
    shadowOf(app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager)
        .setApplicationRestrictions(Bundle().apply { putBundle("SHARED_MODE", section) })
    assertEquals(null, DeviceOwnerTesting.call(IOemConfigService.Stub.TRANSACTION_sync))

    val store = OemControlStore()
    assertTrue(store.get("SHARED_MODE", false))
    assertEquals(30, store.get("INACTIVITY_TIMEOUT", 0))
    assertEquals(0, AccountManager.get(app).accounts.size)
    // readInt returns a pair whose second member is the value.
    assertEquals(0, prefs.readInt("font_size").second)
    // The sync writes this home world id into preferences.
    assertEquals("23962112766754633", prefs.getString("default_home_world_id").second)
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        app.packageManager.getComponentEnabledSetting(sessionReceiver))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        app.packageManager.getComponentEnabledSetting(ComponentName(app, SessionSetupActivity::class.java)))
    // Drains started services; the timeout service must be among them.
    val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }
    assertTrue(InactivityTimeoutService::class.java.name in started.toList())
  }

  @Test
  fun bootWithoutActiveSessionRemovesAccountsAndRemediatesPasscode() {
    // commit writes synchronously, so the boot handling sees shared mode already on.
    OemControlStore().sharedPrefs.edit().putBoolean("SHARED_MODE", true).commit()
    prefs.set("nag_status", "shown")
    // BootReceiver is enabled explicitly (state 1, no flags) so the boot broadcast reaches it.
    app.packageManager.setComponentEnabledSetting(ComponentName(app, BootReceiver::class.java), 1, 0)
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    // The session receiver becoming enabled is the signal that boot handling has run far enough to
    // check the rest.
    AppTesting.awaitMain {
      app.packageManager.getComponentEnabledSetting(sessionReceiver) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }
    assertEquals(0, AccountManager.get(app).accounts.size)
    // The nag status set above is cleared, and a token-changed broadcast is sent.
    assertEquals(null, prefs.getString("nag_status").second)
    assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.lorletix.horizon.ACCESS_TOKEN_CHANGED" })
  }
}
