/*
 * Checks the shared-mode content provider when called from this app's other process. That process
 * shares this app's uid, runs under another pid and holds the provider's permission. Its calls
 * switch the session receiver and the required-apps boot receiver, and reset the passcode with an
 * escrowed token; a caller with another uid is refused. An owner-change broadcast escrows a token
 * whose handle is kept in preferences. A reset whose token the lockscreen rejects gets a fresh
 * token when the device is not secure, and fails when it is.
 */
package com.lorletix.q4bservice.sm

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import app.parcel.BindingIds
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.q4b.common.utils.PasswordResetUtil
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.requiredapps.RequiredAppsBootReceiver
import com.lorletix.testing.AppTesting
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

@RunWith(RobolectricTestRunner::class)
class SharedModeProviderTest {
  private val app = RuntimeEnvironment.getApplication()
  private val pm = app.packageManager
  /**
   * Starts in the default state; each test reads state changes from here.
   */
  private val sessionReceiver = ComponentName(app, SharedModeSessionReceiver::class.java)

  @Before
  fun setUp() {
    // The caller: this app's other (oemconfig) process, which holds the provider's permission.
    ShadowBinder.setCallingPid(Process.myPid() + 1)
    // Granted to the same pid and to this app's own uid, the pair that every call arrives with.
    shadowOf(app).grantPermissions(Process.myPid() + 1, Process.myUid(),
        "com.lorletix.q4bservice.fbpermission.SHARED_MODE_PROVIDER")
  }

  /**
   * Each result bundle holds a boolean under a key named after the method.
   */
  private fun call(method: String): Bundle? =
      app.contentResolver.call(Uri.parse("content://com.lorletix.q4bservice.sm"), method, null, null)

  /**
   * -1 means no handle is stored.
   */
  private fun escrowHandle() =
      DiResolver.get<Q4BPreferences>(BindingKey.Q4B_PREFERENCES).prefs.getLong("escrow_handle", -1)

  @Test
  fun callsOfTheAppsOtherProcess() {
    assertEquals(true, call("enableSharedMode")!!.getBoolean("enableSharedModeSuccess"))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(sessionReceiver))
    // Disabling leaves the receiver explicitly disabled rather than back at default.
    assertEquals(true, call("disableSessionEndReceiver")!!.getBoolean("disableSessionEndReceiverSuccess"))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(sessionReceiver))
    assertEquals(true, call("enableRequiredAppsUpdate")!!.getBoolean("enableRequiredAppsUpdate"))
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        pm.getComponentEnabledSetting(ComponentName(app, RequiredAppsBootReceiver::class.java)))
  }

  @Test
  fun untrustedCallerIsRefused() {
    // Same pid but another uid, so the grant above no longer matches.
    ShadowBinder.setCallingUid(Process.myUid() + 7)
    assertTrue(runCatching { call("enableSharedMode") }.exceptionOrNull() is SecurityException)
    // The refused call changed nothing.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(sessionReceiver))
  }

  @Test
  fun deviceOwnerChangeEscrowsTokenAndRejectedTokenIsRenewed() {
    app.sendBroadcast(Intent("android.app.action.DEVICE_OWNER_CHANGED"))
    // a new escrow token, and the observer of unlocks that reads it back
    AppTesting.awaitMain {
      // Registering the unlock observer marks the broadcast's handling as done.
      shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_USER_PRESENT) }
    }
    assertNotEquals(-1L, escrowHandle())
    val first = escrowHandle()
    // A reset with the escrowed token succeeds.
    assertEquals(true, call("resetPasscode")!!.getBoolean("resetPasscodeSuccess"))

    // A token the lockscreen does not hold: on an unlocked device a new one is escrowed.
    val passwordResetUtil = DiResolver.get<PasswordResetUtil>(BindingIds.PASSWORD_RESET_UTIL)
    // A freshly generated token is saved without being escrowed, so the lockscreen rejects it.
    passwordResetUtil.savePasswordResetToken(passwordResetUtil.generatePasswordResetToken())
    assertEquals(true, call("resetPasscode")!!.getBoolean("resetPasscodeSuccess"))
    // The reset escrowed a new token, so the stored handle changed.
    assertNotEquals(first, escrowHandle())

    // On a locked device the rejected token stays.
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
    passwordResetUtil.savePasswordResetToken(passwordResetUtil.generatePasswordResetToken())
    // On a secure device the rejected token is kept and the reset fails.
    assertEquals(false, call("resetPasscode")!!.getBoolean("resetPasscodeSuccess"))
  }
}
