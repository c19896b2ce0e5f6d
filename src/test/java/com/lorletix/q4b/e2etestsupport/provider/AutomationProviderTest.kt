/*
 * Calls AutomationProvider through the content resolver with a fixed calling pid and uid. A caller
 * holding PERMISSION gets a device token, sets admin policy compliance and creates two accounts; a
 * caller without it is refused. setUp creates the provider, registers the AuthControl provider it
 * uses and sets the caller ids that the permission grant must match.
 */
package com.lorletix.q4b.e2etestsupport.provider

import android.accounts.Account
import android.accounts.AccountManager
import android.net.Uri
import android.os.Bundle
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.os.DeviceAuth
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.standin.AuthControlStandIn
import com.lorletix.testing.AppTesting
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
class AutomationProviderTest {
  private val app = RuntimeEnvironment.getApplication()
  private val uri = Uri.parse("content://com.lorletix.q4b.e2etestsupport.provider")

  /**
   * The !! fails the test if the provider returns no bundle.
   */
  private fun call(method: String, extras: Bundle? = null) = app.contentResolver.call(uri, method, null, extras)!!

  @Before
  fun setUp() {
    Robolectric.buildContentProvider(AutomationProvider::class.java).create()
    AppTesting.provider(AuthControlStandIn::class.java, AuthControlStandIn.AUTHORITY, AuthControlStandIn.PACKAGE)
    ShadowBinder.setCallingUid(10099)
    // These pid and uid values are the ones granted the permission in the first test.
    ShadowBinder.setCallingPid(4099)
  }

  @Test
  fun callerWithPermissionGetsTokenSetsComplianceAndAddsAccounts() {
    shadowOf(app).grantPermissions(4099, 10099, AutomationProvider.PERMISSION)
    val token = call(Methods.GET_DEVICE_AUTH_TOKEN)
    assertTrue(token.getBoolean(AutomationProvider.RESULT_KEY))
    // The returned token must equal the one DeviceAuth gives without forcing a refresh.
    assertEquals(DeviceAuth(app).getDeviceAccessToken(false), token.getString(AutomationProvider.TOKEN_KEY))

    assertTrue(call(Methods.SETUP_ADMIN_POLICY_COMPLIANCE).getBoolean(AutomationProvider.RESULT_KEY))
    // Compliance is recorded as a true boolean in the Q4B preferences resolved from DI.
    assertTrue(DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs
        .getBoolean("q4bservice_is_1p_mdm_setup_complete", false))

    // Two id and token pairs yield two accounts of different types.
    call(Methods.CREATE_MIRA_ACCOUNTS, Bundle().apply {
      putString("frlUserId", "1"); putString("frlAccessToken", "t1")
      putString("horizonProfileId", "2"); putString("horizonProfileToken", "t2")
    })
    assertEquals(setOf(Account("Meta", "com.meta"), Account("Oculus User", "com.lorletix")),
        AccountManager.get(app).accounts.toSet())
  }

  @Test
  fun callerWithoutPermissionIsRefused() {
    // No grant was made, so even the no-op method throws.
    assertThrows(SecurityException::class.java) { call(Methods.LAUNCH_NOOP) }
  }
}
