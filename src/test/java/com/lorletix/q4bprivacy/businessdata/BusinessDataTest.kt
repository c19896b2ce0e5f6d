/*
 * Checks that BusinessDataManager collects the device access token and that IntentProcessor
 * screens intents for it. The setup waits for the app start and then for the manager's executor,
 * so registration results have landed before any test reads them. One test refreshes the token and
 * expects the manager to hold only the new value, then sends an intent carrying it to another
 * package and expects a single INFO log; the other sends to an allow-listed component and expects
 * no screening.
 */
package com.lorletix.q4bprivacy.businessdata

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.auth.device.DeviceAuthTokenStore
import com.lorletix.q4bprivacy.processor.IntentProcessor
import com.lorletix.testing.AppTesting
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BusinessDataTest {
  private val app = RuntimeEnvironment.getApplication()
  private val manager = BusinessDataManager.getInstance()

  /**
   * Log lines IntentProcessor writes when it finds business data in an intent.
   */
  private fun found() = ShadowLog.getLogs().filter { it.msg.startsWith("found business data") }

  @Before
  fun startDone() {
    // The start registers the providers on the initializer thread; their results land on the
    // manager's executor.
    AppTesting.awaitStart()
    // Waits up to 10 seconds for an empty task to run on the manager's executor, so the test
    // proceeds only once that executor has reached it.
    manager.backgroundExecutor.submit {}.get(10, TimeUnit.SECONDS)
  }

  @Test
  fun startRegistersTokenAndRefreshUpdatesIt() {
    assertEquals(true, manager.isApplicationDataInitialized)
    assertEquals(true, manager.isCommonDataInitialized)
    assertTrue(manager.businessData.any { it.type == BusinessDataType.DEVICE_ACCESS_TOKEN })

    val store = DiResolver.get<DeviceAuthTokenStore>(BindingKey.DEVICE_AUTH_TOKEN_STORE)
    store.forceTokenRefresh()
    // fetchToken after a forced refresh returns the new token; null is passed as its argument.
    val token = store.fetchToken(null).get(10, TimeUnit.SECONDS)
    // The store tells its subscriber after the fetch completes.
    AppTesting.awaitMain { manager.businessData.any { it.value == token } }
    // Only one token value remains for the type, so the refresh replaced the old value rather than
    // adding to it.
    assertEquals(listOf(token),
        manager.businessData.filter { it.type == BusinessDataType.DEVICE_ACCESS_TOKEN }.map { it.value })

    val intent = Intent().setComponent(ComponentName("com.example.other", "com.example.other.Receiver"))
        .putExtra("payload", "auth=$token")
    assertTrue(IntentProcessor.process(app, intent))
    assertEquals("found business data of type [DEVICE_ACCESS_TOKEN]", found().single().msg)
    assertEquals(Log.INFO, found().single().type)
  }

  @Test
  fun whitelistedComponentIsNotScreened() {
    val intent = Intent().setComponent(
        ComponentName("com.lorletix.q4b.mdm", "com.lorletix.q4b.mdm.fbns.FbnsService"))
        .putExtra("payload", "anything")
    // An allow-listed component returns false and writes no log.
    assertFalse(IntentProcessor.process(app, intent))
    assertTrue(found().isEmpty())
  }
}
