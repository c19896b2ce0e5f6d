/*
 * Wraps the provider entry points in one sequence: open a trace section, report the call to usage
 * listeners, run one-time initialization and a read or write check, then forward to an overridable
 * do* hook, closing the trace in a finally block. Calls whose Binder uid and pid both match this
 * process skip the kill-switch scan and the permission assertion. Subclasses supply the data
 * operations and onCheckWritePermissions, and reads reuse that answer unless
 * onCheckReadPermissions is overridden. Caller identity for usage reports comes from appIdentity's
 * expiring cache, in which one thread loads a missing key while other threads wait for it.
 */
package com.facebook.secure.content.base

import app.parcel.CacheEntry
import app.parcel.CacheHolder
import app.parcel.CacheMap
import app.parcel.CallerIdentity
import app.parcel.CallerKey
import app.parcel.AppIdentityCache
import app.parcel.CollectionUtils2
import app.parcel.KillSwitchList
import app.parcel.Log2
import app.parcel.LoggerHolder
import app.parcel.StringMatcher
import app.parcel.UsageLogger

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.os.Process

import com.facebook.common.stringformat.StringFormatUtil
import com.facebook.systrace.Systrace

import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ContentProviderUse", "BadSuperClassContentProvider.FamilyContentProvider", "ReflectionMethodUse")
abstract class AbstractContentProvider : ContentProvider() {
    /**
     * Built in init from this provider; when non-null, logUsage resolves the caller through its
     * cache and loader instead of looking up the calling uid itself.
     */
    public val appIdentity: AppIdentityCache?
    public val initialized = AtomicBoolean()

    public open fun allowOwnCallingProcess(): Boolean = true

    public abstract fun doDelete(uri: Uri, str: String?, strArr: Array<String>?): Int

    public abstract fun doGetType(uri: Uri): String?

    public abstract fun doInsert(uri: Uri, contentValues: ContentValues?): Uri?

    public abstract fun doQuery(uri: Uri, strArr: Array<String>?, str: String?, strArr2: Array<String>?, str2: String?): Cursor?

    public abstract fun doUpdate(uri: Uri, contentValues: ContentValues?, str: String?, strArr: Array<String>?): Int

    /**
     * The one permission decision a subclass must supply: false makes onAssertWritePermissions
     * throw, and by default reads get the same answer through onCheckReadPermissions.
     */
    public abstract fun onCheckWritePermissions(): Boolean

    /**
     * The section is named after the runtime subclass, e.g. a subclass NotesProvider running query
     * opens "NotesProvider.query"; it is opened only while tracing is enabled for tag 512.
     */
    private final fun beginTraceSection(msg: String) {
        if (Systrace.isTracing(512L)) {
            Systrace.beginSection(512L, this.javaClass.simpleName + '.' + msg)
        }
    }

    private final fun endTraceSection() = Systrace.endSection(512L)

    /**
     * The whole batch is checked as a write before any operation runs; if the check throws,
     * doApplyBatch never starts, and the finally block still closes the trace.
     */
    @Throws(OperationApplicationException::class)
    public final override fun applyBatch(arrayList: ArrayList<ContentProviderOperation?>): Array<ContentProviderResult> {
        this.beginTraceSection("applyBatch")
        logUsage("applyBatch")
        try {
            this.ensureInitializedAndEnforceWritePermissions()
            // The default doApplyBatch calls the framework batch, which sends each operation back
            // to the final insert/update/delete, so they are checked again.
            return doApplyBatch(arrayList)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * The default doBulkInsert uses the framework bulkInsert, which calls insert once per row, so
     * each row passes through the final insert with its own check and usage report.
     */
    public final override fun bulkInsert(uri: Uri, contentValuesArr: Array<ContentValues?>): Int {
        this.beginTraceSection("bulkInsert")
        logUsage("bulkInsert")
        try {
            this.ensureInitializedAndEnforceWritePermissions()
            return doBulkInsert(uri, contentValuesArr)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Every method name passed to call needs the write check, even when doCall only reads data.
     */
    public final override fun call(str: String, str2: String?, bundle: Bundle?): Bundle? {
        this.beginTraceSection("call")
        logUsage("call")
        try {
            this.ensureInitializedAndEnforceWritePermissions()
            return doCall(str, str2, bundle)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Deleting is checked as a write before doDelete sees the arguments.
     */
    public final override fun delete(uri: Uri, str: String?, strArr: Array<String>?): Int {
        this.beginTraceSection("delete")
        logUsage("delete")
        try {
            this.ensureInitializedAndEnforceWritePermissions()
            return doDelete(uri, str, strArr)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Default goes to the framework applyBatch, which applies each operation through this
     * provider's final insert, update and delete.
     */
    @Throws(OperationApplicationException::class)
    public open fun doApplyBatch(arrayList: ArrayList<ContentProviderOperation?>): Array<ContentProviderResult> = super.applyBatch(arrayList)

    public open fun doBulkInsert(uri: Uri, contentValuesArr: Array<ContentValues?>): Int = super.bulkInsert(uri, contentValuesArr)

    /**
     * Unless overridden, call returns null after the write check passes.
     */
    public open fun doCall(str: String, str2: String?, bundle: Bundle?): Bundle? = null

    public open fun doGetStreamTypes(uri: Uri, str: String): Array<String>? = null

    public open fun doIsTemporary(): Boolean = super.isTemporary()

    public open fun doOnConfigurationChanged(configuration: Configuration) = Unit

    public open fun doOnLowMemory() = Unit

    public open fun doOnTrimMemory(i: Int) = Unit

    @Throws(FileNotFoundException::class)
    public open fun doOpenAssetFile(uri: Uri, str: String): AssetFileDescriptor? = super.openAssetFile(uri, str)

    @Throws(FileNotFoundException::class)
    public open fun doOpenFile(uri: Uri, str: String): ParcelFileDescriptor? = super.openFile(uri, str)

    @Throws(FileNotFoundException::class)
    public open fun doOpenTypedAssetFile(uri: Uri, str: String, bundle: Bundle?): AssetFileDescriptor? =
        super.openTypedAssetFile(uri, str, bundle)

    /**
     * The default drops the cancellation signal and uses the five-argument doQuery, so a subclass
     * that wants cancellation overrides this overload.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public open fun doQuery(
        uri: Uri,
        strArr: Array<String>?,
        str: String?,
        strArr2: Array<String>?,
        str2: String?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        return doQuery(uri, strArr, str, strArr2, str2)
    }

    public open fun doShutdown() = Unit

    /**
     * The flag is read and set inside the same monitor, so concurrent first callers block until
     * onInitialize finishes and it runs once. If onInitialize throws, the flag stays false and the
     * next guarded call retries it.
     */
    public final fun ensureInitialized() {
        synchronized(this.initialized) {
            if (!this.initialized.get()) {
                onInitialize()
                this.initialized.set(true)
            }
        }
    }

    /**
     * Any mode containing "w" is treated as a write, e.g. "w", "rw" or "wt" get the write check
     * while "r" gets the read check.
     */
    public final fun ensureInitializedAndEnforceOpenFilePermissions(mode: String) {
        if (StringMatcher.contains(mode, "w", false)) {
            ensureInitializedAndEnforceWritePermissions()
        } else {
            ensureInitializedAndEnforceReadPermissions()
        }
    }

    /**
     * A call from this process returns right after initialization. Other callers first make sure
     * CacheHolder.instance exists, then are rejected if the fully qualified class name contains
     * any kill-switch entry, and finally must pass onAssertReadPermissions.
     */
    public final fun ensureInitializedAndEnforceReadPermissions() {
        ensureInitialized()
        if (!this.isOwnCallingProcess()) {
            synchronized(CacheHolder::class.java) {
                // The class-level lock stops two concurrent first callers from each installing
                // their own CacheMap.
                if (CacheHolder.instance == null) {
                    CacheHolder.instance = CacheMap(0)
                }
            }
            val killSwitches = KillSwitchList.INSTANCE
            if (!killSwitches.isEmpty()) {
                val iterator = killSwitches.iterator()
                while (iterator.hasNext()) {
                    val killSwitch = iterator.next()
                    val className = this.javaClass.name
                    // Matching is by substring of the full name, e.g. an entry "Notes" blocks
                    // com.example.NotesProvider and any other provider whose name contains it.
                    if (StringMatcher.contains(className, killSwitch, false)) {
                        throw CollectionUtils2.newException("Content Provider blocked by kill switch for " + className + ". Called by: " + callingPackage)
                    }
                }
            }
            onAssertReadPermissions()
        }
    }

    /**
     * Same order as the read path, kill switches included; only the final assertion differs.
     */
    public final fun ensureInitializedAndEnforceWritePermissions() {
        ensureInitialized()
        if (!this.isOwnCallingProcess()) {
            synchronized(CacheHolder::class.java) {
                if (CacheHolder.instance == null) {
                    CacheHolder.instance = CacheMap(0)
                }
            }
            val killSwitches = KillSwitchList.INSTANCE
            if (!killSwitches.isEmpty()) {
                val iterator = killSwitches.iterator()
                while (iterator.hasNext()) {
                    val killSwitch = iterator.next()
                    val className = this.javaClass.name
                    if (StringMatcher.contains(className, killSwitch, false)) {
                        throw CollectionUtils2.newException("Content Provider blocked by kill switch for " + className + ". Called by: " + callingPackage)
                    }
                }
            }
            onAssertWritePermissions()
        }
    }

    /**
     * Returns the same holder logger that logUsage reports to.
     */
    public final fun getLogger(): UsageLogger? = LoggerHolder.logger

    public final override fun getStreamTypes(uri: Uri, str: String): Array<String>? {
        this.beginTraceSection("getStreamTypes")
        logUsage("getStreamTypes")
        try {
            // Checks run here, then the stream types come from doGetStreamTypes.
            this.ensureInitializedAndEnforceReadPermissions()
            return doGetStreamTypes(uri, str)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * The MIME type lookup counts as a read.
     */
    public final override fun getType(uri: Uri): String? {
        this.beginTraceSection("getType")
        logUsage("getType")
        try {
            this.ensureInitializedAndEnforceReadPermissions()
            return doGetType(uri)
        } finally {
            Systrace.endSection(512L)
        }
    }

    public final override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        this.beginTraceSection("insert")
        logUsage("insert")
        try {
            this.ensureInitializedAndEnforceWritePermissions()
            return doInsert(uri, contentValues)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Both uid and pid must match. Outside a Binder transaction the calling ids are this process's
     * own, so direct in-process calls count as own-process calls.
     */
    public final fun isOwnCallingProcess(): Boolean {
        return Binder.getCallingUid() == Process.myUid() && Binder.getCallingPid() == Process.myPid()
    }

    /**
     * Applies the read check and returns the framework's isTemporary value; unlike the data calls
     * it reports no usage.
     */
    public final override fun isTemporary(): Boolean {
        this.beginTraceSection("isTemporary")
        try {
            ensureInitializedAndEnforceReadPermissions()
            return super.isTemporary()
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * The thrown message names the provider class and the calling package.
     */
    public final fun onAssertReadPermissions() {
        if (!onCheckReadPermissions()) {
            throw CollectionUtils2.newException("Component access not allowed for " + this.javaClass.name + ". Called by: " + callingPackage)
        }
    }

    public final fun onAssertWritePermissions() {
        if (!onCheckWritePermissions()) {
            throw CollectionUtils2.newException("Component access not allowed for " + this.javaClass.name + ". Called by: " + callingPackage)
        }
    }

    /**
     * Defaults to the write decision, so a subclass that allows writes also allows reads unless it
     * overrides this.
     */
    public open fun onCheckReadPermissions(): Boolean {
        return onCheckWritePermissions()
    }

    /**
     * A configuration change that arrives before first use is not forwarded to the framework.
     */
    public final override fun onConfigurationChanged(configuration: Configuration) {
        this.beginTraceSection("onConfigurationChanged")
        try {
            if (this.initialized.get()) {
                super.onConfigurationChanged(configuration)
            }
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Returns true without work; initialization waits for the first guarded entry point.
     */
    public final override fun onCreate(): Boolean {
        return true
    }

    /**
     * Runs at most once, from ensureInitialized, on the thread that first reaches a guarded entry
     * point.
     */
    public open fun onInitialize() = Unit

    /**
     * Before initialization neither the framework call nor a trace section runs.
     */
    public final override fun onLowMemory() {
        if (this.initialized.get()) {
            beginTraceSection("onLowMemory")
            try {
                super.onLowMemory()
            } finally {
                Systrace.endSection(512L)
            }
        }
    }

    /**
     * Same guard as onLowMemory: the trim level is forwarded only once initialized.
     */
    public final override fun onTrimMemory(i: Int) {
        if (this.initialized.get()) {
            beginTraceSection("onTrimMemory")
            try {
                super.onTrimMemory(i)
            } finally {
                Systrace.endSection(512L)
            }
        }
    }

    /**
     * The open mode decides between the read and write check, e.g. "rw" needs write permission.
     */
    @Throws(FileNotFoundException::class)
    public final override fun openAssetFile(uri: Uri, str: String): AssetFileDescriptor? {
        this.beginTraceSection("openAssetFile")
        logUsage("openAssetFile")
        try {
            this.ensureInitializedAndEnforceOpenFilePermissions(str)
            return doOpenAssetFile(uri, str)
        } finally {
            Systrace.endSection(512L)
        }
    }

    @Throws(FileNotFoundException::class)
    public final override fun openFile(uri: Uri, str: String): ParcelFileDescriptor? {
        this.beginTraceSection("openFile")
        logUsage("openFile")
        try {
            this.ensureInitializedAndEnforceOpenFilePermissions(str)
            return doOpenFile(uri, str)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * There is no mode argument here, so a typed open always gets the read check.
     */
    @Throws(FileNotFoundException::class)
    public final override fun openTypedAssetFile(uri: Uri, str: String, bundle: Bundle?): AssetFileDescriptor? {
        this.beginTraceSection("openTypedAssetFile")
        logUsage("openTypedAssetFile")
        try {
            this.ensureInitializedAndEnforceReadPermissions()
            return doOpenTypedAssetFile(uri, str, bundle)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Five-argument form: read check, then the subclass's doQuery.
     */
    public final override fun query(uri: Uri, strArr: Array<String>?, str: String?, strArr2: Array<String>?, str2: String?): Cursor? {
        this.beginTraceSection("query")
        logUsage("query")
        try {
            this.ensureInitializedAndEnforceReadPermissions()
            return doQuery(uri, strArr, str, strArr2, str2)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Opens and closes a trace section; no check or usage report runs.
     */
    public final override fun shutdown() {
        this.beginTraceSection("shutdown")
        Systrace.endSection(512L)
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final override fun query(uri: Uri, strArr: Array<String>?, str: String?, strArr2: Array<String>?, str2: String?, cancellationSignal: CancellationSignal?): Cursor? {
        this.beginTraceSection("query")
        logUsage("query")
        try {
            this.ensureInitializedAndEnforceReadPermissions()
            // The cancellation signal is passed on to the six-argument doQuery.
            return doQuery(uri, strArr, str, strArr2, str2, cancellationSignal)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Updating is checked as a write before doUpdate runs.
     */
    public final override fun update(uri: Uri, contentValues: ContentValues?, str: String?, strArr: Array<String>?): Int {
        this.beginTraceSection("update")
        logUsage("update")
        try {
            this.ensureInitializedAndEnforceWritePermissions()
            return doUpdate(uri, contentValues, str, strArr)
        } finally {
            Systrace.endSection(512L)
        }
    }

    /**
     * Returns at once when the logger has no listeners. Otherwise it builds providerName as
     * "package/class", e.g. "com.example.app/com.example.app.NotesProvider", or "null/..." without
     * a context, resolves the caller, and reports a known or unknown caller; with no context
     * nothing is reported.
     */
    private final fun logUsage(methodName: String) {
        val logger = LoggerHolder.logger
        if (!logger.listeners.isEmpty()) {
            val context: Context? = this.context
            val providerName = StringFormatUtil.formatStrLocaleSafe(
                "%s/%s", context?.packageName ?: "null", this.javaClass.name
            )
            val appIdentity = this.appIdentity
            var callerIdentity: CallerIdentity? = null
            if (appIdentity != null) {
                try {
                    val cache = appIdentity.cache
                    val key = CallerKey()
                    val loader = appIdentity.loader
                    var result: CallerIdentity? = null
                    // Each pass either returns a live cached entry, waits for another thread's
                    // load and looks again, or loads the value itself and stores it.
                    while (true) {
                        val lock = cache.lock
                        val cacheEntries = cache.entries
                        lock.readLock().lock()
                        try {
                            val cached = cacheEntries[key] as CacheEntry<*>?
                            if (cached != null) {
                                val now = System.nanoTime()
                                cached.lastAccess = now
                                // The difference is compared instead of the raw values, so the
                                // test still holds if nanoTime wraps; e.g. expiresAt 1000 and now
                                // 900 gives 100 > 0, so the entry is live.
                                if (cached.expiresAt - now > 0L) {
                                    result = cached.value as CallerIdentity?
                                    break
                                }
                            }
                        } finally {
                            lock.readLock().unlock()
                        }
                        // Only one thread loads a key; the others wait on its barrier and then look again.
                        val barrier = CollectionUtils2.newLockObject()
                        val barriers = cache.barriers
                        // The first barrier stored for the key wins; a non-null result means
                        // another thread is already loading it.
                        val existing = barriers.putIfAbsent(key, barrier)
                        if (existing != null) {
                            var interrupted = false
                            synchronized(existing) {
                                // Waiting goes on until the loading thread removes its barrier, so
                                // a spurious wakeup leads back to wait.
                                while (barriers[key] === existing) {
                                    try {
                                        (existing as java.lang.Object).wait()
                                    } catch (e: InterruptedException) {
                                        Log2.error("AppTrayAdapter", e, "Barrier got interrupted.")
                                        interrupted = true
                                        break
                                    }
                                }
                            }
                            // An interrupted wait gives up and reports the caller as unknown.
                            if (interrupted) {
                                result = null
                                break
                            }
                            continue
                        }
                        // From here this thread owns the key; the finally block below removes its
                        // barrier and wakes the waiters even if the load throws.
                        try {
                            lock.readLock().lock()
                            val current: CacheEntry<*>?
                            try {
                                current = cacheEntries[key] as CacheEntry<*>?
                            } finally {
                                lock.readLock().unlock()
                            }
                            // The entry is read again because another thread may have stored a
                            // fresh one before this thread won the barrier; a live entry sends the
                            // loop back to its first read, which returns it.
                            if (current != null) {
                                val now = System.nanoTime()
                                current.lastAccess = now
                                if (current.expiresAt - now > 0L) {
                                    continue
                                }
                                // The two-argument remove deletes the expired entry only if it is
                                // still the same object.
                                lock.writeLock().lock()
                                try {
                                    cacheEntries.remove(key, current)
                                } finally {
                                    lock.writeLock().unlock()
                                }
                            }
                            // A loader exception reaches the outer catch, which logs it and
                            // reports an unknown caller.
                            result = loader.invoke(key)
                            val fresh = CacheEntry(result, cache.ttl)
                            lock.writeLock().lock()
                            try {
                                val previous = cacheEntries.remove(key) as CacheEntry<*>?
                                if (cacheEntries.size == 16) {
                                    // Full: drop one expired entry, or else the least recently accessed one.
                                    val iterator = cacheEntries.entries.iterator()
                                    val now = System.nanoTime()
                                    var oldestAccess = Long.MAX_VALUE
                                    var oldestKey: Any? = null
                                    var removed = 0
                                    while (iterator.hasNext()) {
                                        // At most one entry is evicted per insert: the first
                                        // expired one met, or else the live one with the smallest
                                        // lastAccess; e.g. live entries accessed at 5, 3 and 9
                                        // lose the one at 3.
                                        if (removed >= 1) {
                                            break
                                        }
                                        val entry = iterator.next()
                                        val value = entry.value as CacheEntry<*>
                                        if (value.expiresAt - now > 0L) {
                                            if (value.lastAccess < oldestAccess) {
                                                oldestKey = entry.key
                                                oldestAccess = value.lastAccess
                                            }
                                            continue
                                        }
                                        iterator.remove()
                                        removed = 1
                                    }
                                    if (removed < 1) {
                                        cacheEntries.remove(oldestKey)
                                    }
                                }
                                cacheEntries.put(key, fresh)
                                if (previous != null) {
                                    previous.lastAccess = System.nanoTime()
                                }
                            } finally {
                                lock.writeLock().unlock()
                            }
                            break
                        } finally {
                            // The barrier's monitor is held for notifyAll, and waiters check the
                            // map under that same monitor.
                            synchronized(barrier) {
                                barriers.remove(key)
                                (barrier as java.lang.Object).notifyAll()
                            }
                        }
                    }
                    callerIdentity = result
                } catch (e: Exception) {
                    Log2.error("CallerAppIdentity", e, "CallerAppIdentity#getCallerAppIdentity failed to get AppIdentity")
                    callerIdentity = null
                }
            } else {
                // Without a context no identity is looked up and nothing is reported.
                if (context == null) {
                    return
                }
                try {
                    // Same-pid callers are turned away by this throw before any lookup; a
                    // SecurityException from the uid lookup leaves the caller unknown.
                    if (Binder.getCallingPid() == Process.myPid()) {
                        throw CollectionUtils2.newException("This method must be called on behalf of an IPC transaction from binder thread.")
                    }
                    val callingUid = Binder.getCallingUidOrThrow()
                    Binder.getCallingPid()
                    callerIdentity = CallerIdentity.fromUid(context, callingUid, null)
                } catch (e: SecurityException) {
                }
            }
            if (context == null) {
                return
            }
            // A resolved caller is reported with its identity text and package; otherwise only the
            // provider and method are reported.
            if (callerIdentity != null) {
                logger.logKnownCaller(providerName, methodName, callerIdentity.toString(), callerIdentity.packageName(), context)
                return
            }
            logger.logUnknownCaller(providerName, methodName, context)
        }
    }

    /**
     * The cache is created per provider instance and captures this provider.
     */
    init {
        this.appIdentity = AppIdentityCache(this)
    }
}
