/*
 * Sends the device config mutation built from managed configuration restrictions to the local test
 * backend. One test checks the request's variables and its authorization header. Another checks
 * that an "errors" answer is retried and then surfaces as a GraphQLException wrapping a
 * GraphQlResponseException. setUp turns on a config flag and starts the backend before each test.
 */
package com.lorletix.oemconfig.graphql

import android.os.Bundle
import app.parcel.BindingIds
import app.parcel.GraphQlResponseException
import com.lorletix.os.DeviceAuth
import com.lorletix.testing.AppTesting
import com.lorletix.testing.BackendTesting
import com.lorletix.testing.DeviceConfigTesting
import common.ApplicationInjector
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device config mutation the managed configuration sends, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceConfigUpdaterTest {
  /**
   * Social is off, the store is on, a SHARED_MODE bundle is present, and two apps are listed with
   * commas.
   */
  private val restrictions = Bundle().apply {
    putBoolean("SOCIAL_ENABLED", false)
    putBoolean("APP_STORE_ENABLED", true)
    putBundle("SHARED_MODE", Bundle())
    putString(DeviceConfigUpdater.HORIZON_STORE_APPS_KEY, "com.a,com.b")
  }

  @Before fun setUp() {
    // The flag is true before any update runs.
    DeviceConfigTesting.install(mapOf("oculus_q4b_sessionless:q4b_3p_store_apps_unblock" to true))
    BackendTesting.start()
  }

  private fun update(): CompletableFuture<Void> {
    val updater = ApplicationInjector.getInstance(BindingIds.DEVICE_CONFIG_UPDATER) as DeviceConfigUpdater
    // The suspend call runs in runBlocking on a background thread, so the test gets a future it
    // can await.
    return CompletableFuture.runAsync { runBlocking { updater.updateDeviceConfig(restrictions) } }
  }

  @Test
  fun mutationCarriesTheCallersVariablesAndTheDeviceToken() {
    BackendTesting.answer("HWDeviceConfigUpdate", """{"data":{"update_oculus_device_config_oem_configs":{}}}""")
    AppTesting.await(update())

    val request = BackendTesting.backend.requests().single()
    assertEquals("HWDeviceConfigUpdate", request.operation)
    // The comma list becomes the apps array. The comparison is by string, so key order must match
    // as well.
    assertEquals(JSONObject("""{"input":{"apps":["com.a","com.b"],"is_app_store_enabled":true,
        "is_kiosk_enabled":true,"is_social_enabled":false}}""").toString(), request.variables.toString())
    val token = DeviceAuth(RuntimeEnvironment.getApplication()).getDeviceAccessToken(false)
    // The bearer header must match the device token.
    assertEquals("Bearer $token", request.headers["authorization"])
  }

  @Test
  fun errorsAnswerIsRetriedThenReachesTheCaller() {
    BackendTesting.answer("HWDeviceConfigUpdate", """{"errors":[{"message":"rejected"}]}""")
    // Holds the failure's cause, or null if the update succeeded.
    val error = try {
      AppTesting.await(update())
      null
    } catch (e: ExecutionException) {
      e.cause
    }
    assertTrue(error.toString(), error is GraphQLException && error.cause is GraphQlResponseException)
    // The first attempt plus each retry; with MAX_RETRIES at 3, the backend would record 4
    // requests.
    assertEquals(DeviceConfigUpdater.MAX_RETRIES + 1, BackendTesting.backend.requests().size)
  }
}
