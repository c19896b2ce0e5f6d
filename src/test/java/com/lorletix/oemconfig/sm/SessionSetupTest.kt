/*
 * Exercises the shared-mode session screen and the inactivity timeout services under Robolectric.
 * timeout sets gate 77 and the timeout config flag together; openScreen builds
 * SessionSetupActivity, waits until both of its network callbacks are registered and only then
 * reports the network, so the activity always sees the availability change. Tests then read the
 * activity's finish state, the activity it asks for a result, visible views, started services and
 * broadcasts. The two services are started directly with Robolectric controllers, and their
 * effects are read from the application's shadow.
 */
package com.lorletix.oemconfig.sm

import android.app.Activity
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.view.View
import com.lorletix.oemconfig.R
import com.lorletix.q4bservice.sm.SharedModeSessionReceiver
import com.lorletix.testing.AppTesting
import com.lorletix.testing.DeviceConfigTesting
import com.lorletix.testing.DeviceOwnerTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class SessionSetupTest {
  private val app = RuntimeEnvironment.getApplication()
  private val cm = app.getSystemService(ConnectivityManager::class.java)

  /**
   * Runs before every test so the app is signed the way the code under test expects.
   */
  @Before fun setUp() = DeviceOwnerTesting.signApp()

  /** Gate 77 and the config flag that turn the session timeout on. */
  private fun timeout(on: Boolean, vararg values: Pair<String, Any>) {
    ShadowSystemProperties.override("persist.gk.77", if (on) "1" else "0")
    // Extra pairs are merged into the same installed config, which the resetService test uses to
    // turn on a second flag.
    DeviceConfigTesting.install(mapOf("oculus_q4b_sessionless:q4b_3pm_session_timeout_v2" to on, *values))
  }

  /** Opens the screen; the network it waits for turns up or is reported missing. */
  private fun openScreen(network: Boolean): SessionSetupActivity {
    // Counting from the current size keeps the wait correct even if callbacks were registered
    // earlier in the test.
    val before = shadowOf(cm).networkCallbacks.size
    val activity = Robolectric.buildActivity(SessionSetupActivity::class.java).setup().get()
    // the reconnector's callback and the required-apps wait (on the app's background scope)
    AppTesting.awaitMain { shadowOf(cm).networkCallbacks.size == before + 2 }
    // Reported only after both callbacks exist; reporting earlier would reach no listener.
    AppTesting.network(available = network)
    return activity
  }

  /**
   * Drains the queue of started services, so a second call returns only services started since the
   * first.
   */
  private fun started(): List<String> =
      generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()

  @Test
  fun timeoutOnStartsTimeoutServiceAndCloses() {
    timeout(true)
    // With the timeout on and a network, the screen closes itself after starting the timeout
    // service.
    val activity = openScreen(network = true)
    assertTrue(activity.isFinishing)
    assertTrue(InactivityTimeoutService::class.java.name in started())
  }

  @Test
  fun timeoutOffAsksForPasscodeUntilOneIsSet() {
    timeout(false)
    val activity = openScreen(network = true)
    // With the timeout off the screen asks for a new passcode and waits for the result.
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, request.intent.action)
    // The keyguard is made secure before RESULT_OK is delivered, so the screen sees a passcode in
    // place when it checks.
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun backingOutOfPasscodeRemovalShowsErrorWithRetry() {
    timeout(true)
    // A passcode is already set while the timeout is on, so the screen asks to view the passcode
    // instead.
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
    val activity = openScreen(network = true)
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(SessionSetupActivity.ACTION_VIEW_PASSCODE, request.intent.action)
    // Cancelling that request leads to the error view; it is awaited because it appears
    // asynchronously.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
    AppTesting.awaitMain { activity.findViewById<View>(R.id.rlSessionSetupError).visibility == View.VISIBLE }
  }

  @Test
  fun noNetworkShowsErrorAndRetryLoadsAgain() {
    timeout(false)
    // Without a network the error view is already visible when openScreen returns.
    val activity = openScreen(network = false)
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlSessionSetupError).visibility)
    activity.findViewById<View>(R.id.btnRetry).performClick()
    // Retry swaps the error view back for the loading view at once.
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlSessionSetupLoading).visibility)
    assertEquals(View.GONE, activity.findViewById<View>(R.id.rlSessionSetupError).visibility)
  }

  @Test
  fun inactivityEndsTheSession() {
    timeout(true)
    val receiver = ComponentName(app, SharedModeSessionReceiver::class.java)
    // Enables the session receiver (state 1, no flags) before the service runs.
    app.packageManager.setComponentEnabledSetting(receiver, 1, 0)
    val service = Robolectric.buildService(InactivityTimeoutService::class.java).create().startCommand(0, 1).get()
    // The service runs in the foreground under notification id 50012.
    assertEquals(50012, shadowOf(service).lastForegroundNotificationId)

    // This broadcast is the event the test sends to the timeout service's receiver; the session
    // cleanup broadcast is then awaited on the main looper.
    app.sendBroadcast(Intent(InactivityTimeoutResetReceiver.ACTION_MOUNT_STATE_CHANGED))
    AppTesting.awaitMain { shadowOf(app).broadcastIntents.any { it.component == receiver } }
    val end = shadowOf(app).broadcastIntents.single { it.component == receiver }
    assertEquals("oculus.intent.action.KIOSK_SESSION_CLEANUP", end.action)
    // The cleanup names INACTIVITY as the reason the session ended.
    assertEquals("INACTIVITY", end.getStringExtra("kiosk_end_source"))
  }

  @Test
  fun resetServiceAsksToContinueOnUnlockedDevice() {
    // Adds session_inactivity_control_enabled to the timeout flags; the continue prompt below is
    // tested with both on.
    timeout(true, "oculus_q4b_shared_mode_features:session_inactivity_control_enabled" to true)
    val kiosk = ComponentName("com.lorletix.panelapp.kiosk", "com.lorletix.panelapp.kiosk.ContinueActivity")
    // A system package whose activity handles the continue action, so the service has something to
    // start.
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = kiosk.packageName
      applicationInfo = ApplicationInfo().apply { packageName = kiosk.packageName; flags = ApplicationInfo.FLAG_SYSTEM }
    })
    shadowOf(app.packageManager).addActivityIfNotPresent(kiosk)
    shadowOf(app.packageManager).addIntentFilterForActivity(kiosk, IntentFilter(SharedModeManager.CONTINUE_INACTIVE_SESSION_ACTION))
    val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))

    keyguard.setIsDeviceSecure(true)
    // While the device is secure the service starts no activity.
    Robolectric.buildService(InactivityTimeoutResetService::class.java).create().startCommand(0, 1)
    assertEquals(null, shadowOf(app).nextStartedActivity)

    keyguard.setIsDeviceSecure(false)
    // A second start with a new id, now on an unlocked device, opens the kiosk's continue
    // activity.
    Robolectric.buildService(InactivityTimeoutResetService::class.java).create().startCommand(0, 2)
    assertEquals(kiosk, shadowOf(app).nextStartedActivity.component)
  }
}
