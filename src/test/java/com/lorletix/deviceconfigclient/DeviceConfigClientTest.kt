/*
 * Exercises the device config client in several ways. It reads values by name and type, and waits
 * on a future for a server value. It also checks subscribing to the config service, writing the
 * on-disk storage cache, applying pushed values, exporting debug history and falling back to
 * defaults. DeviceConfigTesting either installs values into a ready client or only serves them
 * from the test service. Telemetry is read back from the UnifiedTelemetry log tag. Subscribe work
 * finishes on the main looper, so tests call awaitClient or idle the looper before checking state.
 */
package com.lorletix.deviceconfigclient

import android.content.Intent
import android.os.Looper
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.facebook.mobileconfig.factory.MobileConfigValueSource
import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation
import com.lorletix.deviceconfigclient.shared.StorageParam
import com.lorletix.oemconfig.privacy.PrivacyPagesUpdaterDeviceConfigCallback
import com.lorletix.q4b.common.baseapplication.ApplicationInitializer
import com.lorletix.testing.AppTesting
import com.lorletix.testing.DeviceConfigTesting
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DeviceConfigClientTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The one long parameter most tests read and change.
   */
  private val delay = "oculus_q4b_sessionless:oemconfig_reboot_delay_ms"
  /**
   * A getter, so every access builds the File again from the current filesDir.
   */
  private val cache get() = File(app.filesDir, ConfigStorageCacheV2.CACHE_FILE_NAME)

  /**
   * All messages logged under the telemetry tag, read fresh on each call.
   */
  private fun events() = ShadowLog.getLogsForTag("UnifiedTelemetry").map { it.msg }

  @Test
  fun valueReadByName() {
    DeviceConfigTesting.install(mapOf(delay to 1500L))
    val client: DeviceConfigClient = DiResolver.get(BindingKey.DEVICE_CONFIG_CLIENT)
    // The DI binding and the holder give the same client instance.
    assertSame(DeviceConfigHolder.getAndroidDeviceConfigClient(app), client)
    assertEquals(1500L, client.getLong(delay))
    // Not served: the default from params_default.txt.
    assertEquals(0.01, client.getDouble(DeviceConfigClient.LOGGING_RATE_DEBUG_PARAM), 0.0)
  }

  @Test
  fun futureWaitsForServerValueAndDeviceValueAsksTheService() {
    // Served, not installed: the client has no value until it subscribes.
    DeviceConfigTesting.serve(mapOf(delay to 7L))
    val client = DeviceConfigHolder.getClient(app)
    val state = client.mMemoryState
    val info = client.mMDCTypes.mLongInfo
    // The future uses the client's long supplier and type info, accepts any server value, and is
    // tracked in the client's set of incomplete server gets.
    val future = DeviceConfigClient.getValueFuture(client, MDCGetPolicy(MDCGetPolicy.Mode.ANY_SERVER_VALUE_OK, 10000),
        state.mLongValueSupplier, info, delay, client.mIncompleteGetServerLongs)
    assertFalse(future.mFuture.isDone)
    // A subscribe with no callback starts the fetch that completes the future.
    client.subscribe(null)
    assertEquals(7L, future.awaitValue())
    // Its telemetry: the time from the request to the value, on one clock.
    val got = events().single { "sub_event=get_new_value" in it && "param_name=$delay" in it }
    // The latency must be bare digits between a brace or space and a comma or brace, so a value
    // such as "latency=-3" fails.
    assertTrue(got, got.contains(Regex("""[{ ]latency=\d+[,}]""")))
    // The subscribe success reaches the state on the main thread; its fetch of every value ends first.
    DeviceConfigTesting.awaitClient(client)
    // Asks the service for the device value; the stored pair then records SERVICE_GET as its
    // source.
    assertEquals(7L, DeviceConfigClient.getTypedDeviceValue(client, state.mLongValueSupplier, state.mLongValueUpdater, info, delay))
    assertEquals(Source.SERVICE_GET, state.mLongValues[delay]!!.mPairToReturn.mSource)
  }

  @Test
  fun subscribeFetchesWritesCacheAndReportsChanges() {
    DeviceConfigTesting.serve(mapOf(delay to 1500L))
    val client = DeviceConfigHolder.getClient(app)
    var succeeded = 0
    // The callback counts its success calls, and subscribe returns true.
    assertTrue(client.subscribe(PrivacyPagesUpdaterDeviceConfigCallback { succeeded++ }))
    // A second subscribe adds a callback that answers parameter changes with UpdateNow.
    client.subscribe(ApplicationInitializer.AlwaysUpdateDcCallback())
    // Waits up to 10 seconds for the full storage cache write.
    client.mFullStorageCacheUpdateSignal.get(10, TimeUnit.SECONDS)
    DeviceConfigTesting.awaitClient(client)
    // Success was reported once, even though subscribe was called twice.
    assertEquals(1, succeeded)
    // The cache text holds this parameter's row, ending in its value 1500.
    assertTrue(cache.readText().contains("$delay,,-1,1,2,1500"))

    assertEquals(1500L, client.getLong(delay))
    DeviceConfigTesting.set(delay, 2500L)
    // AlwaysUpdateDcCallback answers onParamChanged with UpdateNow: the new value is served at once.
    assertEquals(2500L, client.getLong(delay))
  }

  @Test
  fun aidlChangeNotificationRefetches() {
    val values = mapOf(delay to 1L, DeviceConfigClient.USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS to true)
    // The first install writes the flag into the storage cache; only a client built afterwards
    // reads it at start.
    DeviceConfigTesting.install(values)
    // The flag, now in the storage cache, takes effect in the next client.
    val client = DeviceConfigTesting.install(values)
    // Exactly one subscriber is registered, and it asked for change notifications over AIDL.
    assertTrue(DeviceConfigTesting.service.subscribers.single().aidlChanges)
    assertEquals(1L, client.getLong(delay))
    // The change arrives by notification and a refetch, so the next read sees 5.
    DeviceConfigTesting.set(delay, 5L)
    assertEquals(5L, client.getLong(delay))
  }

  @Test
  fun servicePushRewritesCache() {
    DeviceConfigTesting.install(mapOf(delay to 1500L))
    // One server-sourced parameter valued "3000" under map version "1".
    val ir = StorageInternalRepresentation().apply {
      ParamsMapVersion = "1"
      Params.add(StorageParam(delay, "3000", null, 5L, MobileConfigValueSource.SERVER, null))
    }
    val push = Intent("oculus.intent.action.DC_SET_CLIENT_VALUES").putExtra("ir", ir)
    // The client is in use: only an emergency (or automation) push may write.
    app.sendBroadcast(push)
    // Idling the main looper lets the broadcast receiver run before the cache is read.
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(cache.readText().contains("3000"))
    // The "ep" extra set to true lets the same push through, and the row now ends in 3000.
    app.sendBroadcast(push.putExtra("ep", true))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(cache.readText(), cache.readText().contains("$delay,,5,1,5,3000"))
  }

  @Test
  fun debugHistoryExportsValues() {
    DeviceConfigTesting.install(mapOf(delay to 1500L))
    // Reading the value records it in the client's history, which the export writes out.
    DeviceConfigHolder.getClient(app).getLong(delay)
    // The export goes to device_config_debug under filesDir, with the given file name.
    app.sendBroadcast(Intent(DeviceConfigClientDebugReceiver.DC_CLIENT_HISTORY)
        .putExtra("export", true).putExtra("file_name", "dump.txt"))
    shadowOf(Looper.getMainLooper()).idle()
    val dump = File(app.filesDir, "device_config_debug/dump.txt").readText()
    assertTrue(dump, dump.contains("$delay: 1500 (loggingId=null, source=SERVICE_FETCH"))
  }

  @Test
  fun unknownOrWrongTypeNameGivesTypeDefault() {
    val client = DeviceConfigTesting.install(mapOf(delay to 1500L))
    // An unknown name returns the string type's default and logs unknown_param.
    assertEquals("", client.getString("oculus_q4b_sessionless:no_such_param"))
    // The parameter is a long, so reading it as a boolean gives false and logs
    // incorrect_type_param.
    assertFalse(client.getBoolean(delay))
    assertTrue(events().any { "sub_event=unknown_param" in it })
    assertTrue(events().any { "sub_event=incorrect_type_param" in it })
  }

  @Test
  fun missingServiceLeavesDefaults() {
    // The app's start subscribes its client; the device has no config service.
    AppTesting.awaitStart()
    val client = DeviceConfigHolder.getClient(app)
    shadowOf(Looper.getMainLooper()).idle()
    // The failed subscribe leaves the handler unsubscribed.
    assertFalse(client.mSubscribeHandler.isSubscribed())
    assertTrue(events().any { "error_msg=Service not found" in it })
    // With no service, reads fall back to the long default, 0.
    assertEquals(0L, client.getLong(delay))
  }
}
