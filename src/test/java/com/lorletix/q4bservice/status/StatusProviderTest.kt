/*
 * Checks that StatusProvider answers a query only for the test support package signed with the
 * same key as this app. supportAppCalls installs that package under uid 10088 and grants it the
 * provider's permission for pid 4088. It also makes the binder report that uid and pid as the
 * caller, so the provider's checks see the support app rather than the test process. Only the
 * signing key differs between the two tests.
 */
package com.lorletix.q4bservice.status

import android.content.Context
import android.content.RestrictionsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import com.lorletix.testing.DeviceOwnerTesting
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
class StatusProviderTest {
  private val app = RuntimeEnvironment.getApplication()
  private val uri = Uri.parse("content://" + StatusProvider.AUTHORITY)
  private val e2ePackage = "com.lorletix.q4bservice.e2etestsupport"

  /** The test support app, signed with [key], calls from its own uid with the permission. */
  private fun supportAppCalls(key: String) {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = e2ePackage
      applicationInfo = ApplicationInfo().apply { packageName = e2ePackage; uid = 10088 }
      signingInfo = DeviceOwnerTesting.signing(key)
    })
    shadowOf(app.packageManager).setPackagesForUid(10088, e2ePackage)
    shadowOf(app).grantPermissions(4088, 10088, StatusProvider.PERMISSION)
    ShadowBinder.setCallingUid(10088)
    ShadowBinder.setCallingPid(4088)
  }

  @Before
  fun setUp() {
    DeviceOwnerTesting.signApp("a1b2")
    // Creating the provider registers it under its authority, so the queries below reach it.
    Robolectric.buildContentProvider(StatusProvider::class.java).create()
  }

  @Test
  fun supportAppSignedLikeThisAppReadsManagedState() {
    shadowOf(app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager)
        .setApplicationRestrictions(Bundle().apply { putBoolean("KIOSK_ENABLED", false) })
    supportAppCalls("a1b2")
    app.contentResolver.query(uri, null, null, null, null)!!.use {
      assertTrue(it.moveToFirst())
      assertEquals(1, it.getInt(it.getColumnIndexOrThrow(StatusProvider.IS_Q4B_MANAGED)))
    }
  }

  @Test
  fun callerSignedWithAnotherKeyIsRefused() {
    supportAppCalls("c3d4")
    // A signing key that does not match the app's ends in a SecurityException instead of a cursor.
    assertThrows(SecurityException::class.java) { app.contentResolver.query(uri, null, null, null, null) }
  }
}
