package com.lorletix.q4bservice.provider

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.admin.Q4BAdminReceiver
import com.lorletix.q4bservice.provider.contract.Q4BServiceContract
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DiTesting
import com.lorletix.testing.ProvisioningTesting.awaitOnline
import horizonosx.preferences.PreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

@RunWith(RobolectricTestRunner::class)
class Q4BServiceContentProviderTest {
  private val app = RuntimeEnvironment.getApplication()
  private val uri = Uri.parse("content://" + Q4BServiceContract.AUTHORITY)

  private val prefs by lazy { DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs }

  @Before
  fun setUp() {
    DiTesting.newProcess()
    BackendTesting.start()
    Robolectric.buildContentProvider(Q4BServiceContentProvider::class.java).create()
    // Another app calls.
    ShadowBinder.setCallingUid(10077)
    ShadowBinder.setCallingPid(4077)
  }

  @After fun tearDown() = BackendTesting.stop()

  @Test
  fun callerWithPermissionStoresVirtualEnvironmentAndRunsPostProvisioning() {
    shadowOf(app).grantPermissions(4077, 10077, Q4BServiceContentProvider.PERMISSION)
    val ve = PersistableBundle().apply {
      putString("footprintPackageName", "fp")
      putString("vistaPackageName", "vp")
      putString("vrHomeWorldId", "vr")
      putString("mrHomeWorldId", "mr")
    }
    val setup = app.contentResolver.call(uri, Q4BServiceContract.SETUP_VIRTUAL_ENVIRONMENT_METHOD, null,
        Bundle().apply { putParcelable(Q4BServiceContract.VIRTUAL_ENVIRONMENT_CONFIG_KEY, ve) })!!
    assertTrue(setup.getBoolean(Q4BServiceContract.SETUP_VIRTUAL_ENVIRONMENT_RESULT_KEY))
    assertEquals("fp", PreferencesManager().getString("environment_hms_footprint_package_name").second)
    assertEquals("vr", PreferencesManager().getString("environment_hms_vr_home_world_id").second)

    // Post-provisioning runs now, as this app owns the device.
    val admin = ComponentName(app, Q4BAdminReceiver::class.java)
    shadowOf(app.getSystemService(DevicePolicyManager::class.java)).apply {
      setActiveAdmin(admin)
      setDeviceOwner(admin)
    }
    prefs.edit().remove("post_provisioning_complete").commit()
    val tasks = app.contentResolver.call(uri, Q4BServiceContract.PERFORM_POST_PROVISIONING_TASKS_METHOD, null, null)!!
    assertTrue(tasks.getBoolean(Q4BServiceContract.RESULT_KEY))
    awaitOnline { prefs.getBoolean("post_provisioning_complete", false) }
  }

  @Test
  fun callerWithoutPermissionIsRefused() {
    assertThrows(SecurityException::class.java) {
      app.contentResolver.call(uri, Q4BServiceContract.PERFORM_POST_PROVISIONING_TASKS_METHOD, null, null)
    }
  }
}
