/*
 * Robolectric tests of the OEM config service's sync and resetKioskSettings transactions, issued
 * through DeviceOwnerTesting.call. Each sync test installs the owner package, sets this app's
 * managed restrictions with restrict, calls sync and then reads through feedback what the owner
 * received. The checks then look at the backend's recorded requests, the boot receiver's enabled
 * state, user restrictions, notifications, stored startup toasts, another app's restrictions,
 * reboot reasons and scheduled job ids. A null result from call is taken as success, and otherwise
 * the returned exception is examined.
 */
package com.lorletix.oemconfig.service

import android.app.NotificationManager
import android.app.UiModeManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.RestrictionsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.os.UserManager
import android.provider.Settings
import com.lorletix.oemconfig.R
import com.lorletix.oemconfig.aidl.IOemConfigService
import com.lorletix.oemconfig.boot.BootReceiver
import com.lorletix.oemconfig.notification.Toast
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.os.PreferencesManager
import com.lorletix.standin.DeviceOwnerStandIn
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceOwnerTesting
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowPackageManager
import vros.os.restrictions.AppRestrictionsManager

@RunWith(RobolectricTestRunner::class)
class OemConfigServiceTest {
  private val app = RuntimeEnvironment.getApplication()
  private val sync = IOemConfigService.Stub.TRANSACTION_sync

  @Before
  fun setUp() {
    // A reboot delay of 0 lets a reboot requested by a sync show up in rebootReasons without
    // waiting.
    DeviceOwnerTesting.setUpForSync(mapOf("oculus_q4b_sessionless:oemconfig_reboot_delay_ms" to 0L))
  }

  private fun restrict(vararg values: Pair<String, Boolean>) {
    val bundle = Bundle().apply {
      // Every sync here carries request id r1. It appears after the colon of each feedback key and
      // before the colon of its data.
      putString("REQUEST_ID", "r1")
      for ((key, value) in values) putBoolean(key, value)
    }
    shadowOf(app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager)
        .setApplicationRestrictions(bundle)
  }

  /** The keyed app states the owner received: "key data", data being "requestId:errorCode". */
  private fun feedback(owner: DeviceOwnerStandIn, count: Int = 1): List<String> {
    // Waits until the owner holds at least count states. Tests that expect two states pass 2,
    // since otherwise the list could be read after only the first has arrived.
    AppTesting.awaitMain { owner.received().size >= count }
    return owner.received().map { "${it.key} ${it.data}" }
  }

  private fun scheduledJobs() =
      app.getSystemService(JobScheduler::class.java).allPendingJobs.map { it.id }

  private fun bootReceiverState() =
      app.packageManager.getComponentEnabledSetting(ComponentName(app, BootReceiver::class.java))

  @Test
  fun syncAppliesRestrictionsAndReportsToOwner() {
    val owner = DeviceOwnerTesting.install()
    // An allow-listed system app that declares managed restrictions of the same schema
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = "com.lorletix.systemux"
      applicationInfo = ApplicationInfo().apply {
        packageName = "com.lorletix.systemux"
        metaData = Bundle().apply { putInt(RestrictionsManager.META_DATA_APP_RESTRICTIONS, R.xml.app_restrictions) }
      }
    })
    // The metadata names R.xml.app_restrictions, an id of this app, so the package's resources
    // must be this app's for that schema to be read.
    ShadowPackageManager.resources["com.lorletix.systemux"] = app.resources
    restrict("MULTI_USER_ENABLED" to false, "SOCIAL_ENABLED" to false)

    assertEquals(null, DeviceOwnerTesting.call(sync))

    // The reboot notice (UNKNOWN, 0) goes out at once, the run's SUCCESS (1) at its end
    assertEquals(listOf("MetaOemConfig:r1 r1:0", "MetaOemConfig:r1 r1:1"), feedback(owner, 2).sorted())
    val request = BackendTesting.backend.requests().single { it.operation == "HWDeviceConfigUpdate" }
    // SOCIAL_ENABLED false is sent to the backend as is_social_enabled false in the single
    // HWDeviceConfigUpdate mutation.
    assertEquals(false, request.variables.getJSONObject("input").getBoolean("is_social_enabled"))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState())
    // MULTI_USER_ENABLED false shows up as the DISALLOW_ADD_USER user restriction.
    assertTrue(app.getSystemService(UserManager::class.java).hasUserRestriction(UserManager.DISALLOW_ADD_USER))
    val toasts = shadowOf(app.getSystemService(NotificationManager::class.java))
    assertEquals(listOf("Multiple users turned off", "Restart required"),
        listOf(Toast.MULTI_USER_DISABLED, Toast.REBOOT)
            .map { toasts.getNotification(it.id).extras.getString("android.title") })
    // Besides the two notifications, one startup toast is kept in preferences.
    assertEquals(setOf("SOCIAL_FEATURES_DISABLED"),
        OemControlStore().sharedPrefs.getStringSet(OemControlStore.STARTUP_TOASTS_KEY, null))
    // The default of true means this passes only if SOCIAL_ENABLED false was written into the
    // system app's restrictions.
    assertEquals(false, app.getSystemService(AppRestrictionsManager::class.java)
        .getApplicationRestrictions("com.lorletix.systemux").getBoolean("SOCIAL_ENABLED", true))
    // Exactly one reboot is requested, with reason oemconfig.
    assertEquals(listOf("oemconfig"), shadowOf(app.getSystemService(PowerManager::class.java)).rebootReasons)
  }

  @Test
  fun taskFailureIsQueuedAndNoRebootWithoutRestart() {
    val owner = DeviceOwnerTesting.install()
    restrict("CONTROLLER_FREE" to true)
    assertEquals(null, DeviceOwnerTesting.call(sync))
    // The CONTROLLER_FREE entry reports code 4 while the run still ends with code 1, and no reboot
    // is requested.
    assertEquals(listOf("CONTROLLER_FREE:r1 r1:4", "MetaOemConfig:r1 r1:1"), feedback(owner, 2))
    assertEquals(emptyList<String>(), shadowOf(app.getSystemService(PowerManager::class.java)).rebootReasons)
  }

  @Test
  fun untrustedCallerIsRefused() {
    DeviceOwnerTesting.install()
    // The uid resolves to the owner's package name, yet the call is still refused with a
    // SecurityException.
    shadowOf(app.packageManager).setPackagesForUid(10123, DeviceOwnerStandIn.PACKAGE)
    ShadowBinder.setCallingUid(10123)
    restrict()
    assertTrue(DeviceOwnerTesting.call(sync) is SecurityException)
    // No mutation reaches the backend, and resetKioskSettings is refused too, which leaves night
    // mode unchanged.
    assertEquals(0, BackendTesting.backend.requests().count { it.operation == "HWDeviceConfigUpdate" })
    assertTrue(DeviceOwnerTesting.call(IOemConfigService.Stub.TRANSACTION_resetKioskSettings) is SecurityException)
    assertNotEquals(UiModeManager.MODE_NIGHT_YES, app.getSystemService(UiModeManager::class.java).nightMode)
  }

  @Test
  fun ownerSignedOtherwiseGetsNotAuthorized() {
    // The owner is installed with a different signature. The sync reports code 8 with an empty
    // request id and leaves BootReceiver disabled.
    val owner = DeviceOwnerTesting.install(signature = "0a0b0c0d")
    restrict()
    DeviceOwnerTesting.call(sync)
    assertEquals(listOf("AuthorizationUtil: :8"), feedback(owner))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState())
  }

  @Test
  fun unfinishedSetupSchedulesProvisionedJob() {
    val owner = DeviceOwnerTesting.install()
    // With first_time_nux_complete false, the sync reports code 2 with an empty request id and
    // schedules job 845123451.
    PreferencesManager().set("first_time_nux_complete", false)
    restrict()
    DeviceOwnerTesting.call(sync)
    assertEquals(listOf("ProcessRestrictionsManager: :2"), feedback(owner))
    assertTrue(845123451 in scheduledJobs())
  }

  @Test
  fun failedMutationSchedulesRemediation() {
    val owner = DeviceOwnerTesting.install()
    // Without an answer file the server answers with an error
    File(BackendTesting.dataDir, "HWDeviceConfigUpdate.json").delete()
    restrict("SOCIAL_ENABLED" to true)
    DeviceOwnerTesting.call(sync)
    // The run reports code 5 after four HWDeviceConfigUpdate requests, and job 54321548 is
    // scheduled.
    assertEquals(listOf("ProcessRestrictionsManager:r1 r1:5"), feedback(owner))
    assertEquals(4, BackendTesting.backend.requests().count { it.operation == "HWDeviceConfigUpdate" })
    assertTrue(54321548 in scheduledJobs())
  }

  @Test
  fun resetKioskSettingsResetsSecureSettingsAndNightMode() {
    // A secure setting written beforehand is cleared by the reset, which also sets night mode to
    // MODE_NIGHT_YES.
    Settings.Secure.putString(app.contentResolver, "kiosk_test_setting", "on")
    assertEquals(null, DeviceOwnerTesting.call(IOemConfigService.Stub.TRANSACTION_resetKioskSettings))
    assertEquals(null, Settings.Secure.getString(app.contentResolver, "kiosk_test_setting"))
    assertEquals(UiModeManager.MODE_NIGHT_YES, app.getSystemService(UiModeManager::class.java).nightMode)
  }
}
