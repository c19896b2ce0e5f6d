/*
 * Applies the device's managed configuration in one suspending pass. ProcessRestrictionsManager
 * checks that the device owner is signed with an allowed certificate and may defer until
 * first-time setup finishes. It then passes the restrictions bundle to the device config updater,
 * the shared-mode task and each control task whose key is present. Matching keys are copied into
 * the restrictions of allowlisted apps that declare them, and tasks needing a restart can trigger
 * a delayed reboot. Failures are queued on the feedback manager and rethrown, while the finally
 * block refreshes the app library and sends feedback tagged with the request ID.
 */
package com.lorletix.oemconfig.process

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.RestrictionEntry
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.os.PowerManager
import android.os.Trace
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.common.traceutils.MTracer
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.R
import com.lorletix.oemconfig.feedback.ErrorCode
import com.lorletix.oemconfig.feedback.FeedbackException
import com.lorletix.oemconfig.feedback.FeedbackManager
import com.lorletix.oemconfig.graphql.DeviceConfigUpdater
import com.lorletix.oemconfig.graphql.GraphQLException
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.notification.Toast
import com.lorletix.oemconfig.notification.ToastNotifier
import com.lorletix.oemconfig.sm.SharedModeSectionTask
import com.lorletix.oemconfig.task.OemControlTask
import com.lorletix.oemconfig.task.TaskResult
import com.lorletix.oemconfig.util.AuthorizationUtil
import com.lorletix.oemconfig.util.Constants
import com.lorletix.oemconfig.util.DeviceUtil
import com.lorletix.oemconfig.util.ProvisioningUtil
import com.lorletix.os.PreferencesManager
import com.lorletix.os.q4b.DeviceAdmin
import app.parcel.AppContextHolder
import common.ApplicationInjector
import app.parcel.BindingIds
import common.ContextUtil
import app.parcel.FeedbackSendTask as FeedbackUploadRunnable
import app.parcel.FeedbackSender as FeedbackUploader
import app.parcel.Injector
import common.LazyInjector
import app.parcel.LogCalls as LogHelper
import app.parcel.Log2 as LogUtil
import common.SecureIntentLauncher
import app.parcel.SystemPropertyReader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import vros.os.restrictions.AppRestrictionsManager

/**
 * There is one instance per application scope. Field initializers run in declaration order, so
 * appContext is set before AppRestrictionsUtil reads it. controlTasks is resolved when the object
 * is built, while most collaborators resolve on first use.
 */
@ScopedOn(Application::class)
class ProcessRestrictionsManager @Inject constructor() {
    val eventLogger: EventLogger by BindingIds.lazyEventLogger()
    val appContext: Context = ContextUtil.getApplicationContext()
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so this lookup, like the property flag
     * below, is unguarded if two threads reach it first at the same time.
     */
    val restrictionsManager by lazy(LazyThreadSafetyMode.NONE) {
        appContext.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
    }
    /**
     * process visits these tasks in the set's iteration order and runs only those whose
     * restriction key appears in the bundle.
     */
    val controlTasks: Set<OemControlTask> =
        Injector.getInstanceInContext(BindingIds.CONTROL_TASKS, null, appContext, null) as Set<OemControlTask>
    val toastNotifier: ToastNotifier by LazyInjector.inject(BindingIds.TOAST_NOTIFIER)
    val deviceAdmin: DeviceAdmin by LazyInjector.inject(BindingIds.DEVICE_ADMIN)
    val deviceConfigClient: DeviceConfigClient by LazyInjector.inject(BindingIds.DEVICE_CONFIG_CLIENT)
    val deviceUtil: DeviceUtil by LazyInjector.inject(BindingIds.DEVICE_UTIL)
    val appRestrictionsManager = AppRestrictionsUtil()
    val authorizationUtil: AuthorizationUtil by LazyInjector.inject(BindingIds.AUTHORIZATION_UTIL)
    val feedbackScope: CoroutineScope by LazyInjector.inject(BindingIds.FEEDBACK_SCOPE)
    val feedbackManager: FeedbackManager by LazyInjector.inject(BindingIds.FEEDBACK_MANAGER)
    val provisioningUtil: ProvisioningUtil by LazyInjector.inject(BindingIds.PROVISIONING_UTIL)
    /**
     * True only when the system property reads exactly "1". When true, process runs the restart
     * hooks but never reboots.
     */
    val isSkoobeNux by lazy(LazyThreadSafetyMode.NONE) {
        SystemPropertyReader.get("persist.ovr.skoobe_nux") == "1"
    }

    /**
     * migration only decides whether an empty SHARED_MODE bundle is inserted before distribution.
     * The body runs in the feedback scope's coroutine context, so the caller suspends until the
     * whole pass finishes or throws, including any reboot delay.
     */
    suspend fun process(migration: Boolean) {
        withContext(feedbackScope.coroutineContext) {
            // Stays empty until the restrictions are read, so feedback sent after an early exit,
            // such as failed authorization or a deferred setup, carries an empty request ID.
            var requestId = ""
            val trace = MTracer.MTrace("ProcessRestrictionsManager#process", false)
            Trace.beginSection(trace.name)
            try {
                LogHelper.logConcat("processRestrictions - Thread ", Thread.currentThread().name, TAG)
                EventLogger.logEvent(eventLogger, EventType.APPLICATION_RESTRICTIONS_STARTED, null, null, null, 0)
                val util = authorizationUtil
                val admin = ApplicationInjector.getInstance(BindingIds.DEVICE_ADMIN) as DeviceAdmin
                val context = AppContextHolder.get()

                // The device owner's first signer must be one of the allowed signatures
                var authorized = false
                // Authorization fails when the device is unmanaged, has no device owner, the owner
                // has no signers, or its first signer matches none of the hex-encoded signatures
                // in the resource array.
                if (admin.isManagedDevice) {
                    val deviceOwner = admin.currentDeviceOwnerApp
                    if (deviceOwner != null) {
                        try {
                            val packageInfo = context.packageManager.getPackageInfo(
                                deviceOwner.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                            )
                            val signingInfo = packageInfo.signingInfo
                            // Multi-signer packages expose their signers through
                            // apkContentsSigners, and others through signingCertificateHistory. In
                            // both cases only element 0 is compared.
                            val signers = if (signingInfo != null && signingInfo.hasMultipleSigners()) {
                                packageInfo.signingInfo?.apkContentsSigners
                            } else {
                                packageInfo.signingInfo?.signingCertificateHistory
                            }
                            if (signers != null && signers.isNotEmpty()) {
                                val signature = signers[0]
                                val allowedSignatures =
                                    context.resources.getStringArray(R.array.allowed_device_owner_signatures)
                                for (allowedSignature in allowedSignatures) {
                                    // Signature equality compares raw certificate bytes. The first
                                    // match enables the boot receiver and ends the scan.
                                    if (Signature(allowedSignature) == signature) {
                                        util.setBootReceiverState(context,
                                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                                        authorized = true
                                        break
                                    }
                                }
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            // A missing owner package aborts with its own error code and leaves
                            // the boot receiver state untouched, unlike the unauthorized path
                            // below.
                            throw FeedbackException("AuthorizationUtil", e,
                                ErrorCode.AUTHORIZATION_PACKAGE_NOT_FOUND, ErrorCode.AUTHORIZATION_PACKAGE_NOT_FOUND.name)
                        }
                    }
                }
                // The receiver is disabled before throwing, so it stays off until a later run
                // matches an allowed signature and re-enables it.
                if (!authorized) {
                    EventLogger.logEvent(util.eventLogger, EventType.ADMIN_AGENT_ALLOWLIST_VIOLATION, null, null, null, 0)
                    util.setBootReceiverState(context,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                    throw FeedbackException("AuthorizationUtil", null,
                        ErrorCode.NOT_AUTHORIZED, ErrorCode.NOT_AUTHORIZED.name)
                }

                // Either condition skips both the setup wait below and the reboot branch near the
                // end. The logged event records which path was taken.
                val processImmediately =
                    deviceAdmin.hasOculusDeviceOwner() || provisioningUtil.isImmediateProvisioning()
                LogUtil.info(TAG, "Process provisioning without delay $processImmediately")
                EventLogger.logEvent(eventLogger,
                    if (processImmediately) EventType.PROCESS_IMMEDIATELY_OVERRIDE else EventType.PROCESS_NORMAL,
                    null, null, null, 0)
                // A test device owner also skips the setup wait, but unlike processImmediately it
                // does not suppress the reboot.
                if (!deviceAdmin.hasTestDeviceOwner() && !processImmediately) {
                    val nuxComplete = (Injector.getInstance(BindingIds.PREFERENCES_MANAGER) as PreferencesManager)
                        .getBoolean("first_time_nux_complete")
                    // Wait for the first time setup to finish before applying restrictions
                    if (nuxComplete.first && !nuxComplete.second) {
                        val scheduler = ContextUtil.getJobScheduler(appContext)
                        val name = ComponentName(appContext, DeviceProvisionedJobService::class.java)
                        // Scheduling under a fixed job ID replaces any pending job with that ID.
                        // The job waits at least 60000 ms, and failed runs retry with linear
                        // backoff: 10 s, 20 s, then 30 s after the first three failures.
                        scheduler.schedule(JobInfo.Builder(Constants.DEVICE_PROVISIONED_JOB_ID, name)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setBackoffCriteria(TimeUnit.SECONDS.toMillis(10L), JobInfo.BACKOFF_POLICY_LINEAR)
                            .setMinimumLatency(TimeUnit.MINUTES.toMillis(1L))
                            .build())
                        EventLogger.logEvent(eventLogger, EventType.DEVICE_PROVISIONED_JOB_SERVICE_SCHEDULED,
                            null, null, null, 0)
                        // Throwing ends the pass, so nothing is applied on this run, but the
                        // finally block still refreshes the library and sends feedback.
                        throw FeedbackException(TAG, null,
                            ErrorCode.AWAITING_DEVICE_SETUP, ErrorCode.AWAITING_DEVICE_SETUP.name)
                    }
                }

                // This bundle is mutated below, and those changes are what the updater, the tasks
                // and the app copies all see.
                val applicationRestrictions = restrictionsManager.applicationRestrictions
                EventLogger.logEvent(eventLogger, EventType.APPLICATION_RESTRICTIONS_PROCESS, null,
                    mapOf("restrictions" to applicationRestrictions.deepCopy().toString()), null, 0)
                // getString with a default returns "" when the key is absent or holds null.
                requestId = applicationRestrictions.getString(FEEDBACK_REQUEST_ID, "")
                val results = ArrayList<TaskResult>()
                // Forced to false before any consumer reads the bundle, overriding whatever the
                // restrictions supplied.
                applicationRestrictions.putBoolean("ENABLE_APP_SHARING_EDITABILITY", false)
                // With migration set, a missing or null SHARED_MODE entry becomes an empty bundle,
                // so the config update and the shared-mode task get a section instead of none.
                if (migration && (!applicationRestrictions.containsKey("SHARED_MODE")
                        || applicationRestrictions.getBundle("SHARED_MODE") == null)
                ) {
                    applicationRestrictions.putBundle("SHARED_MODE", Bundle())
                }
                (ApplicationInjector.getInstance(BindingIds.DEVICE_CONFIG_UPDATER) as DeviceConfigUpdater)
                    .updateDeviceConfig(applicationRestrictions)
                // Reached only if the update returns normally. A GraphQLException raised anywhere
                // in the try goes to the remediation handler below.
                EventLogger.logEvent(eventLogger, EventType.DEVICE_CONFIG_UPDATE_SUCCESS, null, null, null, 0)

                val sharedModeTask =
                    ApplicationInjector.getInstance(BindingIds.SHARED_MODE_SECTION_TASK) as SharedModeSectionTask
                // The shared-mode task always runs first, whatever keys are present. runTask
                // catches every Throwable from a task, so one failing task does not stop the rest.
                results.add(runTask(sharedModeTask, appContext, applicationRestrictions))
                for (task in controlTasks) {
                    if (applicationRestrictions.containsKey(task.getRestrictionKey())) {
                        results.add(runTask(task, appContext, applicationRestrictions))
                    }
                }

                // Copy the managed restrictions that installed apps declare in their manifests
                val appRestrictions = LinkedHashMap<String, Bundle>()
                val installedApplications =
                    appContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                // With the current non-empty set, only packages named in ALLOWLIST_PACKAGES pass
                // this filter.
                val allowedApplications = installedApplications.filter {
                    ALLOWLIST_PACKAGES.isEmpty() || ALLOWLIST_PACKAGES.contains(it.packageName)
                }
                for (info in allowedApplications) {
                    // Apps without meta-data are skipped before the manifest lookup, as are
                    // packages whose manifest restrictions come back null.
                    if (info == null || info.metaData == null) {
                        continue
                    }
                    val manifestRestrictions = restrictionsManager.getManifestRestrictions(info.packageName) ?: continue
                    for (entry in manifestRestrictions) {
                        // Declared entries that the managed bundle lacks leave the app's current
                        // value alone.
                        if (!applicationRestrictions.containsKey(entry.key)) {
                            continue
                        }
                        // An app's current restrictions are fetched once, on its first matching
                        // key, and later keys merge into that bundle, so untouched keys survive.
                        // For example, an app declaring A and B where only A is managed gets one
                        // fetch and one put for A.
                        val bundle = appRestrictions.getOrPut(info.packageName) {
                            appRestrictionsManager.getApplicationRestrictions(info.packageName)
                        }
                        // Each value is read with the getter for the declared type. A stored value
                        // of another type yields the getter's default (false, 0 or null) instead
                        // of failing, and entry types outside these seven are ignored.
                        when (entry.type) {
                            RestrictionEntry.TYPE_BOOLEAN ->
                                bundle.putBoolean(entry.key, applicationRestrictions.getBoolean(entry.key))
                            RestrictionEntry.TYPE_CHOICE ->
                                bundle.putString(entry.key, applicationRestrictions.getString(entry.key))
                            RestrictionEntry.TYPE_MULTI_SELECT ->
                                bundle.putStringArray(entry.key, applicationRestrictions.getStringArray(entry.key))
                            RestrictionEntry.TYPE_INTEGER ->
                                bundle.putInt(entry.key, applicationRestrictions.getInt(entry.key))
                            RestrictionEntry.TYPE_STRING ->
                                bundle.putString(entry.key, applicationRestrictions.getString(entry.key))
                            RestrictionEntry.TYPE_BUNDLE ->
                                bundle.putBundle(entry.key, applicationRestrictions.getBundle(entry.key))
                            RestrictionEntry.TYPE_BUNDLE_ARRAY ->
                                bundle.putParcelableArray(entry.key, applicationRestrictions.getParcelableArray(entry.key))
                        }
                    }
                }
                // Writes happen after every task has run, with one call per app that had at least
                // one matching key, in installed-app order kept by the LinkedHashMap.
                for ((packageName, restrictions) in appRestrictions) {
                    LogUtil.debug(TAG, "setApplicationRestrictions($packageName, $restrictions)")
                    appRestrictionsManager.setApplicationRestrictions(packageName, restrictions)
                }

                // An ERROR_RESULT from a failed task is filtered like any other result, by its
                // requiresRestart flag.
                val restartResults = results.filter { it.requiresRestart }
                // Rebooting needs all three conditions. Otherwise the else branch runs the same
                // hooks and logging without rebooting.
                if (!processImmediately && !isSkoobeNux && restartResults.isNotEmpty()) {
                    EventLogger.logEvent(eventLogger, EventType.REBOOT_REQUIRED, null, null, null, 0)
                    toastNotifier.sendToast(Toast.REBOOT)
                    // Report the pending reboot before waiting for the configured delay
                    val rebootFeedback = FeedbackException("MetaOemConfig", null, ErrorCode.UNKNOWN, "Reboot scheduled")
                    // The report goes to the uploader's executor without being awaited, so it can
                    // be sent during the delay below.
                    val uploader = FeedbackUploader(feedbackManager.appContext)
                    uploader.executor.execute(
                        FeedbackUploadRunnable(uploader, setOf(FeedbackManager.buildReport(rebootFeedback, requestId)))
                    )
                    // The delay is read from device config in milliseconds. kotlinx delay returns
                    // at once for zero or negative values, so such a setting reboots right after
                    // the hooks.
                    delay(deviceConfigClient.getLong("oculus_q4b_sessionless:oemconfig_reboot_delay_ms"))
                    for (result in restartResults) {
                        result.beforeReboot.invoke()
                    }
                    eventLogger.logApplicationRestrictions(applicationRestrictions)
                    val util = deviceUtil
                    try {
                        EventLogger.logEvent(util.eventLogger, EventType.POWER_MANAGER_REBOOT, null, null, null, 0)
                        (appContext.getSystemService(Context.POWER_SERVICE) as PowerManager).reboot("oemconfig")
                    } catch (e: Exception) {
                        EventLogger.logEvent(util.eventLogger, EventType.POWER_MANAGER_REBOOT_ERROR, e, null, null, 0)
                        val intent = Intent("nux.ota.REBOOT")
                            .setClassName("com.lorletix.nux.ota", "com.lorletix.nux.ota.NuxOtaIntentService")
                        SecureIntentLauncher.get().systemScope().startService(appContext, intent)
                    }
                } else {
                    // Every beforeReboot hook runs on both paths, whether or not the device
                    // restarts.
                    for (result in restartResults) {
                        result.beforeReboot.invoke()
                    }
                    eventLogger.logApplicationRestrictions(applicationRestrictions)
                }
            } catch (e: GraphQLException) {
                LogUtil.error(TAG, e, "Failure while updating device config, need to do some remediation")
                EventLogger.logEvent(eventLogger, EventType.DEVICE_CONFIG_UPDATE_ERROR, e, null, null, 0)
                // Waits at least one minute and retries with exponential backoff from 10 s (10,
                // 20, 40 s and so on). The fixed ID means a new schedule replaces a pending one.
                val scheduler = ContextUtil.getJobScheduler(appContext)
                val name = ComponentName(appContext, ProcessRemediationJobService::class.java)
                scheduler.schedule(JobInfo.Builder(Constants.REMEDIATION_JOB_ID, name)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(TimeUnit.MINUTES.toMillis(1L))
                    .setBackoffCriteria(TimeUnit.SECONDS.toMillis(10L), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                    .build())
                EventLogger.logEvent(eventLogger, EventType.PROCESS_REMEDIATION_JOB_SERVICE_SCHEDULED,
                    null, null, null, 0)
                // The same exception object is queued and thrown. An exception thrown inside a
                // catch clause skips the sibling clauses, so the generic handler below does not
                // queue it again.
                throw FeedbackException(TAG, e,
                    ErrorCode.DEVICE_CONFIG_UPDATE_ERROR, ErrorCode.DEVICE_CONFIG_UPDATE_ERROR.name)
                    .also { feedbackManager.feedbackQueue.add(it) }
            } catch (e: IllegalArgumentException) {
                LogUtil.error(TAG, e, "failed to retrieve restrictions")
                EventLogger.logEvent(eventLogger, EventType.APPLICATION_RESTRICTIONS_ERROR, e, null, null, 0)
                // Wraps the IllegalArgumentException under PROCESS_RESTRICTIONS_ERROR, queues the
                // wrapper and throws it.
                throw FeedbackException(TAG, e,
                    ErrorCode.PROCESS_RESTRICTIONS_ERROR, ErrorCode.PROCESS_RESTRICTIONS_ERROR.name)
                    .also { feedbackManager.feedbackQueue.add(it) }
            } catch (e: Exception) {
                // A failed run is queued as the feedback scope's handler does, so the feedback
                // sent below reports it instead of a success.
                feedbackManager.feedbackQueue.add(e as? FeedbackException
                    ?: FeedbackException("unknown", e, ErrorCode.UNKNOWN, ErrorCode.UNKNOWN.name))
                // Rethrows the original, so the caller sees the same exception that was queued or
                // wrapped.
                throw e
            } finally {
                // Runs on success and on every failure. Feedback goes last, after any exception
                // has been queued, with whatever requestId had been read.
                trace.end()
                refreshAppLibrary()
                feedbackManager.sendFeedback(requestId)
            }
        }
    }

    private fun refreshAppLibrary() {
        // Called from process's finally block, so it runs after every pass, but it launches the
        // intent only when this device config flag is on.
        if (deviceConfigClient.getBoolean("oculus_q4b_sessionless:q4b_3p_store_apps_unblock")) {
            EventLogger.logEvent(deviceUtil.eventLogger, EventType.APP_LIBRARY_REFRESH, null, null, null, 0)
            val intent = Intent("com.lorletix.ocms.action.LIBRARY_REFRESH").putExtra("channel_id", 3)
            SecureIntentLauncher.get().trustedScope().launch(appContext, intent)
        }
    }

    // Runs a task and queues any failure as feedback instead of aborting the whole run
    private fun runTask(task: OemControlTask, context: Context, restrictions: Bundle): TaskResult {
        // Looked up from the injector on each call instead of through the feedbackManager field.
        val manager = ApplicationInjector.getInstance(BindingIds.FEEDBACK_MANAGER) as FeedbackManager
        try {
            // A null result and a thrown Throwable both end in ERROR_RESULT. Only the thrown case
            // queues feedback, wrapping anything that is not a FeedbackException under UNKNOWN.
            val result = task.process(context, restrictions)
            if (result != null) {
                return result
            }
        } catch (e: Throwable) {
            val exception = e as? FeedbackException ?: FeedbackException(
                "unknown", e, ErrorCode.UNKNOWN, ErrorCode.UNKNOWN.name
            )
            manager.feedbackQueue.add(exception)
        }
        return TaskResult.ERROR_RESULT
    }

    /**
     * Picks a backend once at construction, then routes reads and writes through whichever half of
     * the pair is non-null.
     */
    inner class AppRestrictionsUtil {
        /**
         * At most one side is set: first when the restrictions service class loads, second when it
         * does not.
         */
        val appRestrictionsManager: Pair<AppRestrictionsManager?, DevicePolicyManager?> =
            try {
                Pair(appContext.getSystemService(AppRestrictionsManager::class.java), null)
            } catch (e: NoClassDefFoundError) {
                // Fall back to the device policy manager where the restrictions service is missing
                Pair(null, appContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
            }

        /**
         * The device policy manager accepts a null admin only for a caller acting as an
         * application restrictions manager. Throws IllegalStateException when no backend exists or
         * the lookup returns null.
         */
        fun getApplicationRestrictions(packageName: String): Bundle {
            val first = appRestrictionsManager.first
            val restrictions = if (first == null) {
                val second = appRestrictionsManager.second ?: error("No restrictions manager available")
                second.getApplicationRestrictions(null, packageName)
            } else {
                first.getApplicationRestrictions(packageName)
            }
            return restrictions ?: error("No restrictions manager available")
        }

        /**
         * Mirrors the read path, but with neither backend set the write is skipped without error.
         */
        fun setApplicationRestrictions(packageName: String, restrictions: Bundle) {
            val first = appRestrictionsManager.first
            if (first != null) {
                first.setApplicationRestrictions(packageName, restrictions)
            } else {
                appRestrictionsManager.second?.setApplicationRestrictions(null, packageName, restrictions)
            }
        }
    }

    companion object {
        /**
         * Key in the managed bundle whose string value becomes the request ID attached to all
         * feedback from a pass.
         */
        const val FEEDBACK_REQUEST_ID = "REQUEST_ID"
        const val SYSTEM_PROPERTY_Q4B_DISABLE_META_AI_TOGGLE =
            "persist.oculus.q4b.disable_meta_ai_toggle"
        const val TAG = "ProcessRestrictionsManager"
        /**
         * Packages whose declared manifest restrictions process may overwrite. Matching uses the
         * exact package name.
         */
        @JvmField
        val ALLOWLIST_PACKAGES: Set<String> = setOf(
            "com.lorletix.assistant",
            "com.lorletix.systemux",
            "com.lorletix.vrshell",
            "com.lorletix.ocms",
            "com.lorletix.userserver2",
            "com.lorletix.accountscenter",
            "com.lorletix.bugreportuploader",
            "com.lorletix.firsttimenux",
            "com.facebook.react.panelapp",
            "com.lorletix.socialplatform",
            "com.lorletix.os.vrlockscreen",
            "com.lorletix.helpcenter",
            "com.lorletix.appsafety",
            "com.lorletix.metacam",
            "com.lorletix.panelapp.kiosk",
            "com.lorletix.avatareditor",
            "com.lorletix.horizon",
            "com.lorletix.panelapp.settings",
            "com.lorletix.guidebook"
        )
    }
}
