/*
 * Points the app's device-config client at DeviceConfigServiceStandIn and waits until the client
 * has fetched what that service serves. The values are kept in values and reach the service
 * through a text file whose path is passed in a JVM system property. serve and set rewrite that
 * file, and installService makes the service package and property visible. serve drops the held
 * client so that the next getClient builds one against the fresh service; install then subscribes
 * it and awaitClient drains its fetcher. set needs an earlier serve or install, since it uses
 * service.
 */
package com.lorletix.testing

import android.app.ActivityThread
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.os.Looper
import app.parcel.MobileConfigUris
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.deviceconfigclient.DeviceConfigHolder
import com.lorletix.q4b.common.baseapplication.ApplicationInitializer
import com.lorletix.standin.DeviceConfigServiceStandIn
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Makes [DeviceConfigServiceStandIn] the device's config service under Robolectric: the system
 * property, an installed package of that name and the provider authority the client uses.
 * Names are the code's `config:param` names; values Boolean, Int/Long, Double or String.
 */
object DeviceConfigTesting {
  /** The package the client defaults to; its authority is fixed once per test JVM. */
  const val SERVICE_PACKAGE = DeviceConfigClient.DEFAULT_SERVICE_PACKAGE
  /** Service version: AIDL subscribe and change callbacks, batched exposure logging. */
  const val SERVICE_VERSION = "76.0.0.0.347"

  @JvmStatic lateinit var service: DeviceConfigServiceStandIn
  /**
   * Insertion order is kept, so the file lists values in the order they were put.
   */
  private val values = LinkedHashMap<String, Any>()
  /**
   * Created once per JVM, reused by every serve and set, and deleted when the JVM exits.
   */
  private val valuesFile: File by lazy {
    File.createTempFile("deviceconfig-values", ".txt").apply { deleteOnExit() }
  }

  /**
   * The stand-in serves [values]; the holder's next client is a fresh one, not yet subscribed
   * (the app's own start-up client, built before, is dropped).
   */
  @JvmStatic
  fun serve(values: Map<String, Any>): DeviceConfigServiceStandIn {
    // Waiting for the app's start first means its start-up client already exists and is the one
    // dropped, rather than one built after the drop.
    AppTesting.awaitStart()
    dropClient()
    this.values.clear()
    this.values.putAll(values)
    writeValues()
    installService(RuntimeEnvironment.getApplication(), valuesFile.path)
    service = AppTesting.provider(DeviceConfigServiceStandIn::class.java, MobileConfigUris.AUTHORITY, SERVICE_PACKAGE)
    return service
  }

  /**
   * Brings the stand-in up before the app is created (its application loads lazily), serving the
   * values file at [path], as the config service is there when a device starts the app.
   */
  @JvmStatic
  fun serveAtStart(path: String) {
    // The system context is used because the application object does not exist yet at this point.
    val system: Context = ActivityThread.currentActivityThread().systemContext
    installService(system, path)
    service = DeviceConfigServiceStandIn()
    service.attachInfo(system, ProviderInfo().apply {
      authority = MobileConfigUris.AUTHORITY
      packageName = SERVICE_PACKAGE
    })
    // Registered directly with the shadow resolver, so queries to the authority reach this
    // instance before any application exists.
    ShadowContentResolver.registerProviderInternal(MobileConfigUris.AUTHORITY, service)
  }

  /** Makes the stand-in's package the device's config service, serving the values file at [path]. */
  private fun installService(context: Context, path: String) {
    // The client reads the service package from this system property; the JVM property gives the
    // values file path.
    ShadowSystemProperties.override(DeviceConfigClient.SYSPROP_SERVICE_PACKAGE, SERVICE_PACKAGE)
    System.setProperty(DeviceConfigServiceStandIn.VALUES_FILE_PROPERTY, path)
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
      packageName = SERVICE_PACKAGE
      versionName = SERVICE_VERSION
      applicationInfo = ApplicationInfo().apply { packageName = SERVICE_PACKAGE }
    })
  }

  /** Drops the holder's client, so the next one is built anew (the plugin's, for a new process). */
  fun dropClient() {
    // sClient is a private static field, so it is read and cleared through reflection.
    val holder = DeviceConfigHolder::class.java.getDeclaredField("sClient").apply { isAccessible = true }
    // The dropped client stops its retries and fetches, so it cannot reach a later test's service.
    (holder.get(null) as DeviceConfigClient?)?.run {
      mSubscribeHandler.mSubscribeExecutor?.shutdownNow()
      mAsyncWorkManager.mAsyncWorkExecutor.shutdownNow()
    }
    // With the field null, the holder's next getClient builds a new client.
    holder.set(null, null)
  }

  /** [serve], then the app's start-up subscribe, waiting until the client fetched every config. */
  @JvmStatic
  fun install(values: Map<String, Any>): DeviceConfigClient {
    serve(values)
    val client = DeviceConfigHolder.getClient(RuntimeEnvironment.getApplication())
    // Subscribes with ApplicationInitializer's AlwaysUpdateDcCallback.
    client.subscribe(ApplicationInitializer.AlwaysUpdateDcCallback())
    // Waits at most 10 s for the full storage cache update; get throws TimeoutException past that.
    client.mFullStorageCacheUpdateSignal.get(10, TimeUnit.SECONDS)
    awaitClient(client)
    return client
  }

  /** Changes one value, notifies as the service does, and waits until the client re-fetched. */
  @JvmStatic
  fun set(name: String, value: Any) {
    // The whole file is rewritten, but the change notification names only this value.
    values[name] = value
    writeValues()
    service.notifyChanged(listOf(name))
    awaitClient(DeviceConfigHolder.getClient(RuntimeEnvironment.getApplication()))
  }

  /**
   * Runs the main looper until the subscribe success (from a binder thread) reached the client,
   * then waits until the client's fetcher has nothing pending.
   */
  @JvmStatic
  fun awaitClient(client: DeviceConfigClient) {
    // The subscribe success comes from a binder thread and is handed over through the main looper,
    // which awaitMain keeps running.
    AppTesting.awaitMain { client.mSubscribeHandler.isSubscribed() }
    val executor = client.mAsyncWorkManager.mAsyncWorkExecutor
    val fetcher = client.mAsyncWorkManager.mParamsFetcher
    do {
      shadowOf(Looper.getMainLooper()).idle()
      // A marker scheduled 10 ms ahead runs only after tasks already due on the executor, which
      // gives fetches queued by the idle a chance to start.
      awaitExecutor { executor.schedule(it, 10, TimeUnit.MILLISECONDS) }
      // Both flags are read under the fetcher's own lock. The loop repeats until no config is
      // pending and no full fetch is requested.
      val pending = synchronized(fetcher.mWorkLock) {
        fetcher.mPendingConfigs.isNotEmpty() || fetcher.mFetchAllConfigs
      }
    } while (pending)
    // One more marker waits until tasks already on the executor when the loop ended have run.
    awaitExecutor { executor.execute(it) }
  }

  private fun awaitExecutor(submit: (Runnable) -> Unit) {
    val done = CountDownLatch(1)
    submit(Runnable { done.countDown() })
    assertTrue(done.await(10, TimeUnit.SECONDS))
  }

  private fun writeValues() {
    // Writes one line per value as name,type,value. For example, ("a:b" to 5L) becomes a:b,long,5.
    // Float and Double both become double, and any other type is written as string through its
    // toString.
    valuesFile.writeText(values.entries.joinToString("") { (name, value) ->
      val type = when (value) {
        is Boolean -> "bool"
        is Int, is Long -> "long"
        is Float, is Double -> "double"
        else -> "string"
      }
      "$name,$type,$value\n"
    })
  }
}
