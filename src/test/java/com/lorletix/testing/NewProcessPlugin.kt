/*
 * Resets, before each test's application is created, the static state that lives on because
 * Robolectric reuses loaded classes. It first stops what the previous app left running, then
 * restores every listed field from a snapshot taken once, clears some singletons through their own
 * calls and adds the keystore provider and two services the host lacks.
 */
package com.lorletix.testing

import android.app.SystemServiceRegistry
import app.parcel.AppContextHolder
import app.parcel.CacheHolder
import app.parcel.CallerTokenCache
import app.parcel.DiRegistry
import app.parcel.InjectorHolder
import app.parcel.KillSwitchList
import app.parcel.LoaderDelegateHolder
import app.parcel.NativeLibLoader
import app.parcel.PackageCache
import app.parcel.QplConfig
import app.parcel.SecurityPolicies
import com.lorletix.deviceconfigclient.ConfigStorageCacheV2
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.executors.OculusThreadExecutor
import com.lorletix.http.core.interceptor.ThrottleRequestInterceptor
import com.lorletix.messagequeue.MessageQueueDoctorInitializer
import com.lorletix.os.DeviceAuth
import com.lorletix.os.PreferencesManager
import com.lorletix.os.VrFocusManager
import com.lorletix.q4bprivacy.businessdata.BusinessDataManager
import com.lorletix.q4bprivacy.processor.IntentProcessor
import com.lorletix.q4bservice.Q4BEnrollmentApplication
import com.lorletix.standin.DeviceConfigServiceStandIn
import com.lorletix.util.focus.TopActivityClient
import common.AppManagerClientRegistry
import horizonos.os.telemetry.TelemetryManager
import horizonos.supplement.accountauth.HzAccountManager
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import shared.LooperMessageLogger
import shared.LooperMonitor
import vros.os.lockscreen.LockscreenManager
import vros.os.restrictions.AppRestrictionsManager

/**
 * Runs before Robolectric creates each test's application: every test starts as a new process of
 * the app on a fresh device. Robolectric keeps the classes, and so their statics, from one test to
 * the next; this is the one place that ends the previous process (its threads and pending work)
 * and puts what the app and the device's stand-ins keep in statics back as a new process and a
 * fresh device have them.
 */
class NewProcessPlugin : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    // Runs first, so no leftover thread writes to a static after it has been reset.
    endProcess()
    for ((field, initial) in statics) {
      // Maps are emptied in place, and so are collections held in final fields, which reflection
      // cannot reassign; other collections get their recorded value back. Atomics keep their
      // object and are set to the recorded number: one recorded as 0 that reached 7 goes back to
      // 0. Anything else, null included, is written back as recorded.
      when (val value = field.get(null)) {
        is MutableMap<*, *> -> value.clear()
        is MutableCollection<*> -> if (Modifier.isFinal(field.modifiers)) value.clear() else field.set(null, initial)
        is AtomicInteger -> value.set(initial as Int)
        is AtomicLong -> value.set(initial as Long)
        else -> field.set(null, initial)
      }
    }
    KillSwitchList.INSTANCE.clear()
    HzAccountManager.getInstance(null).clearTokenCache()
    System.clearProperty(DeviceConfigServiceStandIn.VALUES_FILE_PROPERTY)
    // Restores the default handler captured when this class was initialized, so one set by a
    // previous app does not receive this test's uncaught exceptions.
    Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
    // The device's services that Robolectric's host lacks.
    HostKeyStore.install()
    // register skips a type that is already registered, so these are added once and kept by the
    // registry for later tests.
    register("app_restrictions", AppRestrictionsManager::class.java) { AppRestrictionsManager() }
    register("lockscreen", LockscreenManager::class.java) { LockscreenManager() }
  }

  /** Stops the previous process's threads, so none of its work reaches this test. */
  private fun endProcess() {
    (AppContextHolder.getApplication() as? Q4BEnrollmentApplication)?.run {
      // With no previous application, or another class, the as? cast gives null and this is
      // skipped; otherwise the reset waits up to 10 seconds and then goes on anyway.
      val initializer = applicationInitializerDispatcher.executor() as ExecutorService
      initializer.shutdownNow()
      initializer.awaitTermination(10, TimeUnit.SECONDS)
    }
    // Cancelling each scope's Job cancels its child coroutines; scopes without a Job are left as
    // they are. This must run before the statics loop empties the singletons map.
    for (value in (static(DiRegistry::class.java, "singletons").get(DiRegistry) as Map<*, *>).values) {
      (value as? CoroutineScope)?.coroutineContext?.get(Job)?.cancel()
    }
    DeviceConfigTesting.dropClient()
    // getAndSet(null) takes the manager and clears the reference in one step; when none is held,
    // the shutdown is skipped.
    BusinessDataManager.instance.reference.getAndSet(null)?.backgroundExecutor?.shutdownNow()
    // Work the process handed to the common pool (its CompletableFutures) ends before the new one starts.
    ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS)
    // Ends each monitor's watchdog loop; the monitors map itself is emptied afterwards with the
    // other statics.
    LooperMonitor.monitors.values.forEach { it.watchdog.handler.looper.quit() }
    BackendTesting.stop()
  }

  /** Adds a system service, as the OS does while the registry is set up at boot. */
  private fun <T> register(name: String, type: Class<T>, make: () -> T) {
    if (SystemServiceRegistry.getSystemServiceName(type) != null) return
    val initializing = static(SystemServiceRegistry::class.java, "sInitializing")
    // registerStaticService accepts services only while sInitializing is true, as during boot; the
    // finally sets it back to false even when registration throws.
    initializing.setBoolean(null, true)
    try {
      SystemServiceRegistry.registerStaticService(name, type, SystemServiceRegistry.StaticServiceProducerWithoutBinder { make() })
    } finally {
      initializing.setBoolean(null, false)
    }
  }

  /**
   * Its values are built once, when this class is initialized, and reused for every test. Reading
   * each listed field initializes that class, and a name the class does not declare makes
   * getDeclaredField throw. Atomics are recorded by their number, not the object, so later changes
   * to them do not change the snapshot.
   */
  private companion object {
    /**
     * Searches only fields declared by that class, not its superclasses, and opens private ones
     * for reflection.
     */
    fun static(type: Class<*>, name: String): Field = type.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Captured once, when this class is initialized, and put back before each test.
     */
    val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /** The app's and the stand-ins' static fields, with the values they have before the app runs. */
    val statics: List<Pair<Field, Any?>> = mapOf(
        // The app's process: DI objects and the holders it keeps per process.
        DiRegistry::class.java to listOf("singletons"),
        InjectorHolder::class.java to listOf("injector"),
        AppContextHolder::class.java to listOf("app", "application", "context", "sApplicationContext", "instance"),
        NativeLibLoader::class.java to
            listOf("soSources", "soLoaderEnabled", "appType", "flags", "context", "apkLocator", "unpacker", "fileLock", "initCount"),
        LoaderDelegateHolder::class.java to listOf("delegate"),
        DeviceConfigClient::class.java to listOf("sInUse"),
        ConfigStorageCacheV2::class.java to listOf("sBlockCacheWrites"),
        IntentProcessor::class.java to listOf("whitelistedComponents"),
        MessageQueueDoctorInitializer::class.java to listOf("sInitialized"),
        LooperMonitor::class.java to listOf("monitors"),
        LooperMessageLogger::class.java to listOf("instance"),
        OculusThreadExecutor::class.java to listOf("sInstance"),
        CallerTokenCache::class.java to listOf("instance"),
        CacheHolder::class.java to listOf("instance"),
        PackageCache::class.java to listOf("packages"),
        SecurityPolicies::class.java to listOf("ownPackage", "policy"),
        TopActivityClient.VrFocusManagerHolder::class.java to listOf("vrFocusManager", "clients"),
        QplConfig::class.java to listOf("enabled", "path"),
        ThrottleRequestInterceptor::class.java to listOf("mBytesPerSecond", "sThrottlerList"),
        // The device: the OS's services and the other apps that stand-ins of stubs/ play.
        PreferencesManager::class.java to listOf("sValues", "sListeners"),
        DeviceAuth::class.java to listOf("sDeviceAccessToken"),
        VrFocusManager::class.java to listOf("sListener"),
        AppRestrictionsManager::class.java to listOf("sRestrictions"),
        LockscreenManager::class.java to listOf("sTokens", "sNextHandle", "sPassword"),
        TelemetryManager::class.java to listOf("reported"),
        AppManagerClientRegistry::class.java to listOf("listeners"),
    ).flatMap { (type, names) ->
      names.map { static(type, it) }.map { field ->
        field to when (val value = field.get(null)) {
          is AtomicInteger -> value.get()
          is AtomicLong -> value.get()
          else -> value
        }
      }
    }
  }
}
