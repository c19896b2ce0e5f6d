/*
 * Robolectric tests of the auth client: AuthControl calls made against the AuthControlStandIn
 * provider, and the device-scoped credential request and reply handled by OVRAuth and
 * DsatResultReceiver. install registers a provider class at AuthControlStandIn's authority and
 * package, so each AuthControl call in a test reaches it. The tests check stored passwords, the
 * error code carried in AuthError.mResult, the package a broadcast is limited to, and what ends up
 * in a ResultHolder.
 */
package com.lorletix.authapi

import android.accounts.Account
import android.accounts.AccountManager
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.os.Bundle
import app.parcel.ResultHolder
import com.lorletix.authapi.inject.CallerInfoProviderImpl
import com.lorletix.dsatauth.DsatFetcher
import com.lorletix.dsatauth.DsatReplyCallback
import com.lorletix.standin.AuthControlStandIn
import com.lorletix.testing.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthClientTest {
  private val app = RuntimeEnvironment.getApplication()
  private val account = Account("u", "com.example")

  /** An auth-control provider that gives no reply. */
  class Silent : AuthControlStandIn() {
    // Returning null from call is the case that callContentProvider turns into an AuthError with
    // code -7.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = null
  }

  private fun install(type: Class<out AuthControlStandIn>) =
      AppTesting.provider(type, AuthControlStandIn.AUTHORITY, AuthControlStandIn.PACKAGE)

  @Test
  fun addAccountReachesTheProviderAndItsFailuresComeBackAsAuthErrors() {
    install(AuthControlStandIn::class.java)
    AuthControl(app).addAccount(account, "token", AuthControl.Extras())
    assertEquals("token", AccountManager.get(app).getPassword(account))
    // Adding the same account a second time is refused, and the provider's error code, 1 here,
    // arrives in the AuthError's result bundle.
    val refused = assertThrows(AuthError::class.java) {
      AuthControl(app).addAccount(account, "token", AuthControl.Extras())
    }
    assertEquals(1, refused.mResult!!.getInt(AuthPrivateContract.EXTRA_ERROR_CODE))
    // An empty token never reaches the provider.
    assertThrows(IllegalArgumentException::class.java) {
      AuthControl(app).addAccount(Account("v", "com.example"), "", AuthControl.Extras())
    }
    // Only the first account exists, so neither the refused call nor the empty-token call added
    // one.
    assertEquals(1, AccountManager.get(app).accounts.size)
  }

  @Test
  fun noReplyIsAnAuthError() {
    install(Silent::class.java)
    val error = assertThrows(AuthError::class.java) {
      AuthControl.callContentProvider(AuthControl(app), AuthPrivateContract.METHOD_REMOVE_ACCOUNT, Bundle())
    }
    assertEquals(-7, error.mResult!!.getInt(AuthPrivateContract.EXTRA_ERROR_CODE))
  }

  @Test
  fun dsatRequestGoesOnlyToTheAuthService() {
    // The package declares a provider under the auth-control authority so that
    // resolveContentProvider in sendAuthIntent finds it. Without it, nothing is broadcast and
    // last() throws NoSuchElementException.
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = AuthControlStandIn.PACKAGE
      providers = arrayOf(ProviderInfo().apply {
        authority = AuthControlStandIn.AUTHORITY
        packageName = AuthControlStandIn.PACKAGE
        name = AuthControlStandIn::class.java.name
      })
    })
    val auth = OVRAuth(app, CallerInfoProviderImpl(), null)
    OVRAuth.sendAuthIntent(OVRAuth.createAuthIntent(auth), auth)
    assertEquals(AuthControlStandIn.PACKAGE, shadowOf(app).broadcastIntents.last().`package`)
  }

  @Test
  fun dsatReplyGivesTheTokenOrTheError() {
    val auth = OVRAuth(app, CallerInfoProviderImpl(), null)
    val holders = List(2) { ResultHolder<String>() }
    val replies = listOf(Bundle().apply { putString("access_token", "dsat") },
        Bundle().apply { putInt(AuthPrivateContract.EXTRA_ERROR_CODE, 3) })
    for (i in 0..1) {
      // With a null handler, ResultReceiver.send runs onReceiveResult on this thread, so each
      // holder is filled before the assertions. Result code 0 is the same for both replies, and
      // the bundle alone decides between token and error.
      DsatResultReceiver(null, DsatReplyCallback(holders[i], DsatFetcher()), auth).send(0, replies[i])
    }
    assertEquals("dsat", holders[0].pendingResult.result)
    assertEquals("Auth error 3", holders[1].pendingResult.error.message)
  }
}
