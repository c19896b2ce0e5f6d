/*
 * Checks the content provider's post-provisioning call arriving from another app's process. When
 * the caller holds the provider's permission and this app is device owner, the call reports
 * success at once. The work then finishes in the background: it stores the completion flag and
 * sends a device-state update. Without the permission the call is refused. @Before fixes the
 * calling uid and pid, so any permission grant must name that same pair.
 */
package com.lorletix.q4bservice.provider

import android.content.ComponentName
import android.net.Uri
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.admin.Q4BAdminReceiver
import com.lorletix.q4bservice.provider.contract.Q4BServiceContract
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceOwnerTesting
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

/** The provider's calls from another app; its virtual-environment call: VirtualEnvironmentSetupTest. */
@RunWith(RobolectricTestRunner::class)
class Q4BServiceContentProviderTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Only the authority addresses the provider; the method name selects the call.
   */
  private val uri = Uri.parse("content://" + Q4BServiceContract.AUTHORITY)

  @Before
  fun anotherAppCalls() {
    // Calls now come from another process, so the provider checks the caller's permission.
    ShadowBinder.setCallingUid(10077)
    ShadowBinder.setCallingPid(4077)
  }

  @Test
  fun callerWithPermissionRunsPostProvisioning() {
    BackendTesting.start()
    // Granted to exactly the pid and uid that anotherAppCalls set.
    shadowOf(app).grantPermissions(4077, 10077, Q4BServiceContentProvider.PERMISSION)
    // Post-provisioning runs now, as this app owns the device.
    DeviceOwnerTesting.makeOwner(ComponentName(app, Q4BAdminReceiver::class.java))
    val tasks = app.contentResolver.call(uri, Q4BServiceContract.PERFORM_POST_PROVISIONING_TASKS_METHOD, null, null)!!
    // The result arrives at once, while the tasks finish later, hence the wait below.
    assertTrue(tasks.getBoolean(Q4BServiceContract.RESULT_KEY))
    val prefs = DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs
    // Done once the completion flag is stored and a device-state update has reached the backend.
    AppTesting.awaitMain(online = true) {
      prefs.getBoolean("post_provisioning_complete", false) &&
          BackendTesting.backend.requests().any { it.operation == "OculusDeviceStateUpdate" }
    }
  }

  @Test
  fun callerWithoutPermissionIsRefused() {
    // No permission is granted in this test, so the call throws.
    assertThrows(SecurityException::class.java) {
      app.contentResolver.call(uri, Q4BServiceContract.PERFORM_POST_PROVISIONING_TASKS_METHOD, null, null)
    }
  }
}
