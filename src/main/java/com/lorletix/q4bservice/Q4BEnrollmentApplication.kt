/*
 * Boots the enrollment app process in onCreate. The message-queue initializer always runs first.
 * In a non-default process, onCreate only records the context, starts OemConfigDumpsysService and
 * returns. In the default process it logs an initialization event, wraps the default crash
 * handler, and sets up native library loading once. That setup writes shared NativeLibLoader state
 * (context, locator, unpacker, lock, ordered SO sources) and registers a LoaderDelegate. It then
 * registers this instance in ApplicationHolder and finally hands BackgroundInitializationTask to a
 * dedicated single-thread executor before scheduling post-provisioning admin tasks.
 */
package com.lorletix.q4bservice

import app.parcel.AndroidUtils
import app.parcel.ApkLocator
import app.parcel.ApplicationHolder
import app.parcel.ApplicationSoSource
import app.parcel.AppContextHolder
import app.parcel.BindingKey
import app.parcel.BooleanUtils
import app.parcel.CollectionUtils
import app.parcel.CollectionUtils2
import app.parcel.DefaultFileLock
import app.parcel.DirectApkSoSource
import app.parcel.DirectorySoSource
import app.parcel.DiResolver
import app.parcel.ExecutorDispatcher
import app.parcel.FileLockHolder
import app.parcel.LoaderDelegate
import app.parcel.LoaderDelegateHolder
import app.parcel.Log2
import app.parcel.MainDispatcherProvider
import app.parcel.NativeLibLoader
import app.parcel.ScheduledExecutorDispatcher
import app.parcel.ServiceStarterProvider
import app.parcel.SoFileUnpacker
import app.parcel.SoLoaderEnv
import app.parcel.SoLoaderLog
import app.parcel.SoLoaderTrace
import app.parcel.SoSource
import app.parcel.StringFormatter
import app.parcel.SoLoaderDelegate
import app.parcel.SystemLoaderDelegate
import app.parcel.ZipSoSource
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import com.lorletix.messagequeue.MessageQueueDoctorInitializer
import com.lorletix.messagequeue.OculusLooperHistoryConfig
import com.lorletix.oemconfig.dumpsys.OemConfigDumpsysService
import com.lorletix.processhelper.ProcessHelper
import com.lorletix.q4b.common.baseapplication.ApplicationInitializer
import com.lorletix.q4b.common.baseapplication.BackgroundInitializationTask
import com.lorletix.q4b.common.baseapplication.CrashLoggingUncaughtExceptionHandler
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.AppLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4bservice.provision.PostProvisioningProcessor
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class Q4BEnrollmentApplication : Application() {

    /**
     * A one-thread scheduled pool whose thread factory is built from APP_INITIALIZER_THREAD_NAME
     * and a fresh counter. Onlyine 507 uses it, to move BackgroundInitializationTask off the
     * thread that runs onCreate.
     */
    val applicationInitializerDispatcher: ExecutorDispatcher =
        ScheduledExecutorDispatcher(
            Executors.newScheduledThreadPool(
                1,
                MainDispatcherProvider(APP_INITIALIZER_THREAD_NAME, AtomicInteger())
            )
        )

    override fun onCreate() {
        super.onCreate()
        // Log2 is initialised before its first use two lines down.
        Log2.init()
        Log2.d(TAG, "onCreate")

        val messageQueueDoctorInitializer =
                MessageQueueDoctorInitializer(applicationContext,
                        object : OculusLooperHistoryConfig() {})
        // On Android the main thread's id equals the process id, so this is true only on the main
        // thread. There the initializer goes through BooleanUtils.runNow; on any other thread it
        // runs inline.
        if (Process.myPid() == Process.myTid()) {
            BooleanUtils.runNow(messageQueueDoctorInitializer)
        } else {
            messageQueueDoctorInitializer.run()
        }

        try {
            // If the process currently executing is not the default app process then don't
            // proceed with application initialization. Some applications have components
            // like FBNS which is getting initialized in a different process. We don't care about it
            // for the application initialization purpose but since the application class onCreate
            // callback will be called for those processes as well, we don't want to pile on the app
            // initialization tasks in those processes.
            if (!ProcessHelper.isInDefaultProcess(this)) {
                // This process is not the default one (example: fbns process). Lets not initialize
                // the app and return from here
                Log2.i(
                    TAG,
                    "Application launched by non-default process " +
                        "(ex: FBNS process)." +
                        "Lets not continue main app init")
                // In a secondary process, only AppContextHolder and the dumpsys service are set
                // up. The return skips the crash handler, native loader setup and
                // ApplicationHolder registration below.
                AppContextHolder.app = this
                ServiceStarterProvider.instance()
                        .starter()
                        .start(this, Intent(this, OemConfigDumpsysService::class.java))
                return
            }
        } catch (e: ProcessHelper.ProcessHelperException) {
            // The checked ProcessHelperException is rethrown unchecked, so a failure to identify
            // the process aborts onCreate.
            throw CollectionUtils.toRuntime(e)
        }
        Log2.i(TAG, "Application launched by Main Process. Lets continue app init")

        Log2.logf(ApplicationInitializer.TAG, "initQ4BApp - Thread: %s", Thread.currentThread().name)
        // Set again here because the early-return branch above is the only other place that sets
        // it.
        AppContextHolder.app = this
        AndroidUtils.logEvent(
            (DiResolver.resolve(BindingKey.APP_LOGGER) as AppLogger).eventLogger,
            EventType.APPLICATION_INITIALIZED
        )
        // The handler that was installed before, possibly null, is passed to the crash-logging
        // handler that replaces it.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashLoggingUncaughtExceptionHandler(defaultUncaughtExceptionHandler)
        )

        // Initialize native library loading and register the loader delegate
        var appPackageName: String? = null
        // appPackageName is declared outside this try so the warning in the metadata catch can
        // name the package.
        try {
            // soSourceFlags stays 0 unless direct-APK loading is enabled, which sets 8. It is
            // later stored in NativeLibLoader.flags and logged when setup ends.
            var soSourceFlags = 0
            // When the loader is already initialised, the whole setup is skipped and only a
            // warning is logged.
            if (NativeLibLoader.isInitialized()) {
                Log.w("SoLoader", "SoLoader already initialized")
            } else {
                Log.w("SoLoader", "Initializing SoLoader: " + 0)
                // allowThreadDiskWrites returns the previous policy, which the finally block
                // restores. Disk access during metadata lookup and source preparation therefore
                // does not trip StrictMode, and the relaxed policy does not outlive this block.
                val policy = StrictMode.allowThreadDiskWrites()
                var soLoaderEnabled = true
                try {
                    val metaData: Bundle? = try {
                        appPackageName = packageName
                        // Without GET_META_DATA, metaData comes back null.
                        packageManager.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA).metaData
                    } catch (e: Exception) {
                        Log.w("SoLoader", "Unexpected issue with package manager ($appPackageName)", e)
                        // Any package-manager failure yields null metadata, which leaves the
                        // loader enabled.
                        null
                    }
                    // The meta-data flag defaults to true, so only an explicit false disables it.
                    // A missing key or missing metadata keeps the full SO-source path.
                    if (metaData != null && !metaData.getBoolean("com.facebook.soloader.enabled", true)) {
                        soLoaderEnabled = false
                    }
                    NativeLibLoader.soLoaderEnabled = soLoaderEnabled
                    val loaderDelegate: LoaderDelegate
                    if (!soLoaderEnabled) {
                        // With the loader disabled, an empty source array is installed under the
                        // write lock, rechecked inside so only one thread creates it. soSources is
                        // then non-null, and the system loader delegate is chosen.
                        if (NativeLibLoader.soSources == null) {
                            val lock = NativeLibLoader.lock
                            lock.writeLock().lock()
                            try {
                                if (NativeLibLoader.soSources == null) {
                                    NativeLibLoader.soSources = arrayOfNulls<SoSource?>(0)
                                }
                            } finally {
                                lock.writeLock().unlock()
                            }
                        }
                        val tag = "SoLoader"
                        SoLoaderLog.info(tag, "Init System Loader delegate")
                        loaderDelegate = SystemLoaderDelegate(0)
                    } else {
                        var appType = NativeLibLoader.appType
                        // appType 0 means not yet decided: 1 for a normal app, 2 for a system app,
                        // 3 for an updated system app. For example, flags with both FLAG_SYSTEM
                        // and FLAG_UPDATED_SYSTEM_APP give 3.
                        if (appType == 0) {
                            appType = 1
                            val flags = applicationInfo.flags
                            if ((flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                                appType = 2
                                if ((flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                                    appType = 3
                                }
                            }
                            SoLoaderLog.debug("ApplicationInfo.flags is: $flags appType is: $appType")
                        }
                        NativeLibLoader.appType = appType
                        // Bit 8 set here is what later stops the ZipSoSource from being added.
                        if (SoLoaderEnv.isDirectApkEnabled(this, appType)) {
                            soSourceFlags = 8
                        }
                        var context: Context = this
                        // Context, APK locator, unpacker and file lock are set together under the
                        // class monitor so they are published as a group.
                        synchronized(NativeLibLoader::class.java) {
                            // If the application context is null, the application itself is kept
                            // as the loader context. The warning names the fallback native library
                            // directory.
                            val appContext: Context? = getApplicationContext()
                            if (appContext == null) {
                                Log.w(
                                    "SoLoader",
                                    "context.getApplicationContext returned null, " +
                                        "holding reference to original context." +
                                        "ApplicationSoSource fallbacks to: " +
                                        applicationInfo.nativeLibraryDir
                                )
                            } else {
                                context = appContext
                            }
                            NativeLibLoader.context = context
                            NativeLibLoader.apkLocator = ApkLocator(context)
                            val info = context.applicationInfo
                            try {
                                // The primaryCpuAbi field is read by reflection only; the value is
                                // not kept. Missing-field and access failures are just logged.
                                val field = ApplicationInfo::class.java.getDeclaredField("primaryCpuAbi")
                                field.get(info)
                            } catch (e: NoSuchFieldException) {
                                Log.e("SysUtil", "Cannot get primaryCpuAbi", e)
                            } catch (e: IllegalAccessException) {
                                Log.e("SysUtil", "Cannot get primaryCpuAbi", e)
                            }
                            val apkLocator = NativeLibLoader.apkLocator
                            NativeLibLoader.unpacker = SoFileUnpacker(apkLocator)
                            // An existing file lock is kept; a default one is created only on
                            // first setup.
                            if (NativeLibLoader.fileLock == null) {
                                val defaultFileLock = DefaultFileLock(0)
                                NativeLibLoader.fileLock = FileLockHolder(defaultFileLock)
                            }
                        }
                        // The null check is done twice, outside and then inside the write lock, so
                        // that under concurrent calls only one thread builds and prepares the
                        // source list.
                        if (NativeLibLoader.soSources == null) {
                            val lock = NativeLibLoader.lock
                            lock.writeLock().lock()
                            try {
                                if (NativeLibLoader.soSources == null) {
                                    NativeLibLoader.flags = soSourceFlags
                                    val arrayList = CollectionUtils.newList<SoSource>()
                                    val extraLdPaths = if (SoLoaderEnv.is64Bit())
                                        "/system/lib64:/vendor/lib64"
                                    else "/system/lib:/vendor/lib"
                                    val ldLibraryPath = System.getenv("LD_LIBRARY_PATH")
                                    // The system directories for the process bitness are appended
                                    // after LD_LIBRARY_PATH. For example, "/a:/b" on 64-bit gives
                                    // "/a:/b:/system/lib64:/vendor/lib64". An unset or empty
                                    // variable gives only the two system directories.
                                    val finalLdPath =
                                        if (ldLibraryPath == null || ldLibraryPath == "") {
                                            extraLdPaths
                                        } else {
                                                "$ldLibraryPath:$extraLdPaths"

                                        }
                                    val it = CollectionUtils.asList(
                                        finalLdPath.split(":").toTypedArray()
                                    ).iterator()
                                    while (it.hasNext()) {
                                        val next = AndroidUtils.nextString(it)
                                        StringBuilder().apply {
                                            append("adding system library source: ")
                                            append(next)
                                        }.toString().also { SoLoaderLog.debug(it) }


                                        // Each path becomes a DirectorySoSource with flag 2, added
                                        // in the order the path lists them.
                                        arrayList.add(DirectorySoSource(File(next), 2))
                                    }
                                    if (SoLoaderEnv.isDirectApkEnabled(this, NativeLibLoader.appType)) {
                                        val directApkSoSource = DirectApkSoSource(applicationInfo)
                                        StringBuilder().apply {
                                            append("validating/adding directApk source: ")
                                            append(directApkSoSource.toString())
                                        }.toString().also { SoLoaderLog.debug(it) }

                                        // The direct-APK source goes to the front only when it
                                        // actually holds SO files; otherwise it is left out.
                                        if (!directApkSoSource.soFiles.isEmpty()) {
                                            arrayList.add(0, directApkSoSource)
                                        }
                                    }
                                    var directoryFlags = 1
                                    val currentAppType = NativeLibLoader.appType
                                    // Application directory flags are 0 for appType 1 and 1 for
                                    // types 2 or 3. Any other value throws, since the earlier step
                                    // assigns only 1 to 3.
                                    if (currentAppType != 1) {
                                        if (currentAppType != 2 && currentAppType != 3) {
                                            throw CollectionUtils2.newUnsupported("Unsupported app type, we should not reach here")
                                        }
                                    } else {
                                        directoryFlags = 0
                                    }
                                    val loaderContext = NativeLibLoader.context
                                    val appSoSource = ApplicationSoSource()
                                    val nativeLibraryDir = loaderContext.applicationInfo.nativeLibraryDir
                                    appSoSource.mDirectorySource =
                                        DirectorySoSource(File(nativeLibraryDir), directoryFlags)
                                    StringBuilder().apply {
                                        append("Adding application source: ")
                                        append(appSoSource.toString())
                                    }.toString().also { SoLoaderLog.debug(it) }
                                    // Inserted at index 0, so the application source comes before
                                    // the direct-APK and system sources added earlier.
                                    arrayList.add(0, appSoSource)
                                    // Without bit 8 the "lib-main" ZipSoSource goes first of all.
                                    // The final order is then zip, application, system
                                    // directories. With bit 8 set it is application, direct APK if
                                    // non-empty, system directories.
                                    if ((NativeLibLoader.flags and 8) == 0) {
                                        arrayList.add(
                                            0,
                                            ZipSoSource(
                                                this,
                                                applicationInfo,
                                                "lib-main"
                                            )
                                        )
                                    }
                                    val sources = arrayList.toTypedArray()
                                    lock.writeLock().lock()
                                    lock.writeLock().unlock()
                                    // Sources are prepared from the last to the first. With three
                                    // sources the loop prepares indexes 2, 1 and 0, each inside
                                    // its own trace section, and stops when z reaches 0.
                                    var z = sources.size
                                    while (true) {
                                        val index = z - 1
                                        if (z <= 0) {
                                            break
                                        }
                                        val message = "Preparing SO source: " + sources[index]
                                        if (Log.isLoggable("SoLoader", Log.INFO)) {
                                            Log.i("SoLoader", message)
                                        }
                                        SoLoaderTrace.beginSection("SoLoader", "_", BooleanUtils.nameOf(sources[index]))
                                        sources[index].prepare(8)
                                        SoLoaderTrace.endSection()
                                        z = index
                                    }
                                    // The array is published only after every source has been
                                    // prepared, and the init count is bumped exactly once per
                                    // build.
                                    NativeLibLoader.soSources = sources
                                    NativeLibLoader.initCount.getAndIncrement()
                                    val formatCount = StringFormatter.formatCount(
                                        "init finish: ",
                                        " SO sources prepared",
                                        NativeLibLoader.soSources.size
                                    )
                                    if (Log.isLoggable("SoLoader", Log.INFO)) {
                                        Log.i("SoLoader", formatCount)
                                    }
                                }
                            } finally {
                                // Released even if preparing a source throws, so other threads are
                                // not left blocked on the lock.
                                lock.writeLock().unlock()
                            }
                        }
                        val tag = "SoLoader"
                        SoLoaderLog.info(tag, "Init SoLoader delegate")
                        loaderDelegate = SoLoaderDelegate(0)
                    }
                    // The first registered delegate wins. A later setup does not replace a
                    // delegate that is already present.
                    synchronized(LoaderDelegateHolder::class.java) {
                        if (LoaderDelegateHolder.delegate == null) {
                            LoaderDelegateHolder.delegate = loaderDelegate
                        }
                    }
                    Log.w("SoLoader", "SoLoader initialized: " + soSourceFlags)
                } finally {
                    // Restores the StrictMode policy captured before setup, whether setup
                    // succeeded or threw.
                    StrictMode.setThreadPolicy(policy)
                }
            }
        } catch (e: IOException) {
            // An IOException from native loader setup is rethrown unchecked, aborting onCreate.
            throw CollectionUtils.toRuntime(e)
        }

        // Registering the same instance again is allowed, but a different Application already held
        // causes an IllegalStateException("Check failed.").
        synchronized(ApplicationHolder::class.java) {
            val application = ApplicationHolder.application
            if (application != null && application !== this) {
                throw CollectionUtils.newIllegalState("Check failed.")
            }
            ApplicationHolder.application = this
        }
        // Background initialization runs on the dedicated initializer thread, while admin-task
        // scheduling runs on the thread running onCreate. Both need the DI bindings to resolve.
        applicationInitializerDispatcher.executor()
            .execute(BackgroundInitializationTask(this))
        (DiResolver.resolve(BindingKey.POST_PROVISIONING) as PostProvisioningProcessor)
            .scheduleAdminTasks()
        Log2.d(TAG, "onCreate done")
    }

    companion object {
        private const val APP_INITIALIZER_THREAD_NAME = "Q4BEnrollmentApplicationInitializer"

        /**
         * Log tag formed from the shared prefix and the class name.
         */
        val TAG = Constants.TAG_PREFIX +
                "Q4BEnrollmentApplication"
    }
}
