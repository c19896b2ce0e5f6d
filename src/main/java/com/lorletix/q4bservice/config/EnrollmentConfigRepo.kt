/*
 * Produces an EnrollmentConfig for device enrollment, either by fetching it over the network with
 * retries or by building it from an MDM integration payload. fetchConfig waits for
 * networkUtils.fetchNetwork and then runs doFetchConfigWithAllRetries. That method starts one
 * immediate attempt through fetchConfigWithTokenNow and appends up to retryCount delayed attempts
 * through fetchConfigWithTokenDelayed. Each attempt gets a device auth token and passes it, with a
 * fresh future, to EnrollmentConfigQueryRunner. Logging stages hang off the futures as side
 * branches and do not change what callers receive. computeConfigFromMdm validates the integration
 * fields or falls back to a built-in admin component, stores the result in cachedEnrollmentConfig
 * and completes the caller's future.
 */
package com.lorletix.q4bservice.config

import app.parcel.AndroidUtils
import app.parcel.BindingKey
import X.EnrollmentConfigQueryRunner
import app.parcel.LogEventFactory as EventFactory
import app.parcel.GraphQLModel
import app.parcel.Log2
import app.parcel.Provider
import app.parcel.ScopedProvider
import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.os.PersistableBundle
import com.facebook.graphql.query.interfaces.IGraphQLQueryExecutor
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.auth.device.DeviceAuthTokenStore
import com.lorletix.executors.OculusThreadExecutor
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.constants.DeviceAdminConstants
import com.lorletix.q4b.common.logging.EnrollmentLogger
import com.lorletix.q4b.common.logging.EventLogger
import com.lorletix.q4b.common.logging.EventType
import com.lorletix.q4b.common.utils.NetworkException
import com.lorletix.q4b.common.utils.NetworkUtils
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import com.lorletix.q4bservice.config.EnrollmentDevice.ManagementInfo
import com.lorletix.q4bservice.config.EnrollmentDeviceImpl.ManagementInfo as ManagementInfoImpl
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.function.BiFunction
import java.util.function.Consumer
import java.util.function.Function

@ScopedOn(Application::class)
class EnrollmentConfigRepo @Inject constructor() {
    val authTokenStore: DeviceAuthTokenStore by Provider.lazyOf<DeviceAuthTokenStore>(BindingKey.DEVICE_AUTH_TOKEN_STORE)
    val graphQLQueryExecutor: IGraphQLQueryExecutor by Provider.lazyOf<IGraphQLQueryExecutor>(BindingKey.GRAPHQL_QUERY_EXECUTOR)
    val threadExecutor: OculusThreadExecutor by ScopedProvider.lazyOf<OculusThreadExecutor>(BindingKey.THREAD_EXECUTOR)
    val enrollmentLogger: EnrollmentLogger by Provider.lazyOf<EnrollmentLogger>(BindingKey.ENROLLMENT_LOGGER)
    val networkUtils: NetworkUtils by ScopedProvider.lazyOf<NetworkUtils>(BindingKey.NETWORK_UTILS)
    val enrollmentConfigUtils: EnrollmentConfigUtils by ScopedProvider.lazyOf<EnrollmentConfigUtils>(
        BindingKey.ENROLLMENT_CONFIG_UTILS
    )
    val preferences: Q4BPreferences by Provider.lazyOf<Q4BPreferences>(BindingKey.Q4B_PREFERENCES)

    /**
     * Number of delayed retries after the first attempt. It is read once per
     * doFetchConfigWithAllRetries call, so with the default of 3 a fetch makes up to 4 attempts.
     * Changing it affects only fetches started afterwards.
     */
    @JvmField
    var retryCount = 3

    @Volatile
    var cachedEnrollmentConfig: EnrollmentConfig? = null

    /**
     * The returned future is ret itself, not the handle stage, so callers see the real config or
     * failure. The handle stage only logs, and it always ends with a DONE event that pairs with
     * the STARTED event logged here.
     */
    fun fetchConfig(): CompletableFuture<EnrollmentConfig> {
        AndroidUtils.logRequiredAppsEvent(enrollmentLogger, EventType.ENROLLMENT_CONFIG_FETCH_STARTED)
        val ret =
            networkUtils.fetchNetwork()
                .thenCompose<EnrollmentConfig>(
                    Function {
                        // Runs only if the network future completes normally. If fetchNetwork
                        // fails, thenCompose skips this step and ret fails, which the handler
                        // below logs.
                        doFetchConfigWithAllRetries()
                    })
        ret.handle<Any?>(
            BiFunction { t: EnrollmentConfig?, u: Throwable? ->
                Log2.d(TAG, "Thread: %s", Thread.currentThread().name)
                if (u == null) {
                    Log2.i(TAG, "Success fetching enrollment config")
                    val eventLogger = EnrollmentLogger.getEventLogger(enrollmentLogger)
                    val event = EventLogger.createEvent(EventType.ENROLLMENT_CONFIG_FETCH_SUCCESS)
                    event.putExtra(t.toString(), "Data")
                    eventLogger.logEvent(event)
                } else if (u is NetworkException) { // Network exception
                    Log2.e(TAG, u, "No internet connection")
                } else { // Something else
                    // Any failure that is not a NetworkException is recorded as an ERROR event
                    // with the exception attached.
                    Log2.e(TAG, u, "Failed to fetch enrollment config with retries")
                    val eventLogger = EnrollmentLogger.getEventLogger(enrollmentLogger)
                    val event = EventFactory.create(
                        null,
                        EventType.ENROLLMENT_CONFIG_FETCH_ERROR.name,
                        null,
                        null,
                        1.0f
                    )
                    EventLogger.addException(event, u)
                    eventLogger.logEvent(event)
                }
                // Runs after either branch, so every completed fetch logs exactly one DONE event,
                // whether it succeeded or failed.
                AndroidUtils.logRequiredAppsEvent(
                    enrollmentLogger,
                    EventType.ENROLLMENT_CONFIG_FETCH_DONE
                )
                // The handle stage's own value is discarded; returning null only completes that
                // side stage.
                null
            })
        return ret
    }

    /** Fetches the config and hands it, or the failure, to [callback]. */
    fun getVirtualEnvironmentConfig(callback: (EnrollmentConfig?, Throwable?) -> Unit) {
        // The callback runs on whichever thread completes the fetch. If the future is already
        // done, it runs on the calling thread.
        fetchConfig().whenComplete { config, error -> callback(config, error) }
    }

    /**
     * Builds a non-blocking chain of attempts. Each iteration wraps the previous result so that
     * success passes through unchanged and failure starts a delayed attempt. With retryCount 3 the
     * delays are 3, 6 and 9 seconds, so a run that fails every time makes 4 attempts and waits 18
     * seconds in total besides the attempts themselves; the last failure is what the caller gets.
     */
    private fun doFetchConfigWithAllRetries(): CompletableFuture<EnrollmentConfig> {
        var result = fetchConfigWithTokenNow()
        for (i in 1..retryCount) {
            val delayInSeconds = i * 3
            // thenApply lifts a success into an already-completed future, and exceptionally maps a
            // failure to a new delayed attempt, so both cases yield a future of a future.
            // thenCompose(identity) then flattens it. Without the lift, exceptionally could not
            // return a future for the failure case.
            result = result
                .thenApply<CompletableFuture<EnrollmentConfig>>(
                    Function { CompletableFuture.completedFuture(it) })
                .exceptionally(
                    Function {
                        // delayInSeconds is a new val on each iteration, so each captured lambda
                        // keeps its own delay rather than the last one.
                        fetchConfigWithTokenDelayed(delayInSeconds)
                    })
                .thenCompose(Function.identity<CompletableFuture<EnrollmentConfig>>())
        }
        return result
    }

    /**
     * One attempt: obtain a token, then run the query with it. The handle stage only logs
     * per-attempt ATTEMPT_SUCCESS or ATTEMPT_ERROR events. The unhandled future is returned so the
     * retry chain still sees the failure.
     */
    private fun fetchConfigWithTokenNow(): CompletableFuture<EnrollmentConfig> {
        val ret = authTokenStore.fetchToken(null)
            .thenCompose<EnrollmentConfig>(Function { token: String? ->
                fetchConfigInternal(token)
            })
        ret.handle<Any?>(
            BiFunction { t: EnrollmentConfig?, u: Throwable? ->
                Log2.d(TAG, "Thread: %s", Thread.currentThread().name)
                val eventLogger = EnrollmentLogger.getEventLogger(enrollmentLogger)
                if (u == null) {
                    Log2.i(TAG, "Success fetching enrollment config")
                    val event = EventLogger.createEvent(EventType.ENROLLMENT_CONFIG_FETCH_ATTEMPT_SUCCESS)
                    event.putExtra(t.toString(), "Data")
                    eventLogger.logEvent(event)
                } else {
                    Log2.e(TAG, "Failed to fetch enrollment config", u)
                    val event = EventFactory.create(
                        null,
                        EventType.ENROLLMENT_CONFIG_FETCH_ATTEMPT_ERROR.name,
                        null,
                        null,
                        1.0f
                    )
                    EventLogger.addException(event, u)
                    eventLogger.logEvent(event)
                }
                null
            })
        return ret
    }

    /**
     * Creates an uncompleted future and passes it, together with this repo, the query executor and
     * the token, to EnrollmentConfigQueryRunner.run. The attempt stays pending until something
     * completes resultFuture.
     */
    private fun fetchConfigInternal(authToken: String?): CompletableFuture<EnrollmentConfig> {
        val resultFuture = CompletableFuture<EnrollmentConfig>()
        EnrollmentConfigQueryRunner.run(this, graphQLQueryExecutor, authToken, resultFuture)
        return resultFuture
    }

    @SuppressLint("CatchGeneralException")
    private fun fetchConfigWithTokenDelayed(backoffSeconds: Int): CompletableFuture<EnrollmentConfig> {
        if (backoffSeconds <= 0) {
            return fetchConfigWithTokenNow()
        }
        val resultFuture = CompletableFuture<EnrollmentConfig>()
        authTokenStore.forceTokenRefresh()
        threadExecutor.mExecutorService.schedule(
            {
                // get() blocks the scheduler thread until the attempt finishes. A failure arrives
                // as an ExecutionException (or an interruption), and that wrapper, not its cause,
                // is what gets forwarded to resultFuture.
                try {
                    val result: CompletableFuture<EnrollmentConfig> = fetchConfigWithTokenNow()
                    resultFuture.complete(result.get())
                } catch (e: Exception) {
                    resultFuture.completeExceptionally(e)
                }
            },
            (backoffSeconds * 1000).toLong(),
            TimeUnit.MILLISECONDS
        )
        return resultFuture
    }

    /**
     * Completes result once per call. A missing or unparseable required device_admin_params field
     * fails result with a specific EnrollmentError and returns before the cache is touched. A null
     * mdmIntegration is not an error; it selects a built-in admin component. endUserOptedIn is
     * read only on that null path.
     */
    fun computeConfigFromMdm(
        deviceMetadata: PersistableBundle?,
        mdmIntegration: ManagementInfo.MdmIntegration?,
        result: CompletableFuture<EnrollmentConfig>,
        managedDeviceState: Int,
        endUserOptedIn: Boolean,
        isOwnerOrInternal: Boolean,
        isPassthroughEnabled: Boolean,
        isKioskModeEnabled: Boolean
    ) {
        AndroidUtils.logRequiredAppsEvent(
            enrollmentLogger,
            EventType.ENROLLMENT_CONFIG_COMPUTE_FROM_MDM_INTEGRATION
        )
        val config: EnrollmentConfig
        if (mdmIntegration != null) {
            // Cast to GraphQLModel to reach the generic get and getString accessors. A missing
            // mdm_enrollment_profile and missing device_admin_params both end in
            // MissingBaseFields.
            val integration = mdmIntegration as GraphQLModel
            val mdmEnrollmentProfile = integration.get(
                "mdm_enrollment_profile", ManagementInfoImpl.MdmIntegration.MdmEnrollmentProfile::class.java
            )
            val deviceAdminParams = mdmEnrollmentProfile?.get(
                "device_admin_params",
                ManagementInfoImpl.MdmIntegration.MdmEnrollmentProfile.DeviceAdminParams::class.java
            )
            if (deviceAdminParams == null) {
                result.completeExceptionally(EnrollmentError.MissingBaseFields())
                return
            }
            val componentName = deviceAdminParams.getString("component_name")
            if (componentName == null) {
                result.completeExceptionally(EnrollmentError.MissingComponent())
                return
            }
            // unflattenFromString returns null for a string without a '/' separator between
            // package and class, and that case becomes InvalidComponent.
            val cn = ComponentName.unflattenFromString(componentName)
            if (cn == null) {
                result.completeExceptionally(EnrollmentError.InvalidComponent("Invalid component: $componentName"))
                return
            }
            // On this path both the download URI and the checksum are mandatory, unlike the
            // mdm_information path, which accepts both being absent.
            if (deviceAdminParams.getString("package_download_uri") == null) {
                result.completeExceptionally(EnrollmentError.MissingDownloadLocation())
                return
            }
            if (deviceAdminParams.getString("signature_checksum") == null) {
                result.completeExceptionally(EnrollmentError.MissingChecksum())
                return
            }
            // Only entries that have both a key and a value are copied. A later duplicate key
            // overwrites the earlier one in the bundle.
            val extras = PersistableBundle()
            deviceAdminParams
                .getList(
                    "extras_bundle",
                    ManagementInfoImpl.MdmIntegration.MdmEnrollmentProfile.DeviceAdminParams.ExtrasBundle::class.java
                )
                .forEach(Consumer<ManagementInfoImpl.MdmIntegration.MdmEnrollmentProfile.DeviceAdminParams.ExtrasBundle> { bundle ->
                    val key = bundle!!.getString("key")
                    val value = bundle.getString("value")
                    if (key != null && value != null) {
                        extras.putString(key, value)
                    }
                })
            // The built-in configs below use mdmConfigVersion -1; this one takes the integration's
            // raw version field instead.
            config = EnrollmentConfig(
                deviceAdminComponent = cn,
                deviceAdminDownloadLocation = deviceAdminParams.getString("package_download_uri"),
                deviceAdminDownloadChecksum = deviceAdminParams.getString("signature_checksum"),
                deviceAdminDownloadCookieHeader = deviceAdminParams.getString("package_download_cookie_header"),
                deviceAdminExtras = extras,
                deviceMetadata = deviceMetadata,
                managedDeviceState = managedDeviceState,
                mdmConfigVersion = integration.mRawModel.optInt("version"),
                isEduOwned = isOwnerOrInternal,
                isPassthroughEnabled = isPassthroughEnabled,
                isKioskModeEnabled = isKioskModeEnabled
            )
            Log2.i(TAG, "Using dynamic MDM Config: " + config)
        } else { // Handle the null case - fallback to building a q4b service config
            // Records the service-provided opt-in value before shouldDefaultToMdmApp gets a chance
            // to override it.
            val eventLogger = EnrollmentLogger.getEventLogger(enrollmentLogger)
            val event = EventLogger.createEvent(EventType.MDM_APP_ENABLEMENT_CONFIG_FETCH_DONE)
            event.putExtra(endUserOptedIn, "isMdmAppEnabledFromService")
            eventLogger.logEvent(event)

            // The service's value may be overridden by a system property
            val shouldDefaultToMdmAppForEmulator: Boolean =
                enrollmentConfigUtils.shouldDefaultToMdmApp(endUserOptedIn)
            // true selects COMPONENT_1P_ADMIN_Q4B_MDM and false selects
            // COMPONENT_1P_ADMIN_Q4BSERVICE. Both configs leave the download fields and extras
            // null and differ only in the component.
            if (shouldDefaultToMdmAppForEmulator) {
                config = EnrollmentConfig(
                    deviceAdminComponent = DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4B_MDM,
                    deviceAdminDownloadLocation = null,
                    deviceAdminDownloadChecksum = null,
                    deviceAdminDownloadCookieHeader = null,
                    deviceAdminExtras = null,
                    deviceMetadata = deviceMetadata,
                    managedDeviceState = managedDeviceState,
                    mdmConfigVersion = -1,
                    isEduOwned = isOwnerOrInternal,
                    isPassthroughEnabled = isPassthroughEnabled,
                    isKioskModeEnabled = isKioskModeEnabled
                )
                Log2.i(TAG, "Using built-in MDM Config: $config")
            } else {
                config = EnrollmentConfig(
                    deviceAdminComponent = DeviceAdminConstants.COMPONENT_1P_ADMIN_Q4BSERVICE,
                    deviceAdminDownloadLocation = null,
                    deviceAdminDownloadChecksum = null,
                    deviceAdminDownloadCookieHeader = null,
                    deviceAdminExtras = null,
                    deviceMetadata = deviceMetadata,
                    managedDeviceState = managedDeviceState,
                    mdmConfigVersion = -1,
                    isEduOwned = isOwnerOrInternal,
                    isPassthroughEnabled = isPassthroughEnabled,
                    isKioskModeEnabled = isKioskModeEnabled
                )
                Log2.i(TAG, "Using built-in MDM Config: $config")
            }
        }

        // Cache a reference to the config for later
        cachedEnrollmentConfig = config
        // The cache is written before completion, so dependents of result that run on completion
        // already see the new config.
        result.complete(config)
    }

    companion object {
        @JvmField
        val TAG: String = Constants.Companion.TAG_PREFIX + "EnrollmentConfigRepo"
    }
}
