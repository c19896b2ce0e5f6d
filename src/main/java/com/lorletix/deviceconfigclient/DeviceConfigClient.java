/*
 * Gives an app typed access to device configuration parameters backed by a remote config service
 * reached through a content provider. The constructor loads the params map, builds the in-memory
 * value state from the storage cache (V2, falling back to V1), applies internal override params,
 * then starts the subscribe handler and the change listener. The synchronous getters read the
 * memory state and fall back to schema defaults. getDeviceValue queries the service when no
 * service-fetched value is cached, and getValueFuture parks futures per config until an acceptable
 * update arrives. ParamsFetcher and StorageCacheWriter run on AsyncWorkManager's scheduled
 * executor: change notifications become batched queries whose results update the memory state and
 * are then persisted.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.ObjectsUtil;
import app.parcel.StringFormatter;
import app.parcel.ListUtils;
import app.parcel.Log2;
import app.parcel.LoggingUtils;
import app.parcel.ParamEntry;
import app.parcel.FetchedParam;
import app.parcel.ConfigRequest;
import app.parcel.ValueMetadata;
import app.parcel.MobileConfigClient;
import app.parcel.MobileConfigUris;
import app.parcel.BindingKey;
import app.parcel.DiResolver;
import app.parcel.GraphQLRequest;
import app.parcel.GraphQLResponse;
import app.parcel.MutationRequest;
import app.parcel.OnErrorListener;
import app.parcel.OnSuccessListener;
import app.parcel.QueryExecutor;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.facebook.quicklog.LightweightQuickPerformanceLogger;
import com.lorletix.deviceconfigclient.debug.cache.DebugCache;
import com.lorletix.deviceconfigclient.debug.cache.NoopDebugCache;
import com.lorletix.deviceconfigclient.ota.IDeviceConfigOtaHelper;
import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation;
import com.lorletix.deviceconfigclient.shared.StorageParam;
import com.lorletix.deviceconfigclient.shared.SystemProperties;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;
import com.lorletix.deviceconfigclient.shared.logging.ValueType;
import com.lorletix.oemconfig.graphql.HWDeviceConfigUpdateMutationImpl;
import com.lorletix.oemconfig.graphql.HWDeviceConfigUpdateResponseImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructor order is load-bearing: mAppContext must be set before the AsyncWorkManager workers
 * are built, and mMemoryState, mMDCTypes and mExposureHandler must exist before any getter or
 * isBooleanParamEnabled call. Those getter paths read the memory state's suppliers and log
 * exposures through mExposureHandler.
 */
@TargetApi(24)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigClient {
    /**
     * Names the long param holding the base delay before a fetch triggered by an AIDL change
     * notification; ChangeNotificationSource.AIDL carries it, and fetchConfigAsync adds random
     * jitter on top.
     */
    public static final String AIDL_ASYNC_FETCH_DELAY =
            "oculus_shared_deviceconfig_sessionless:aidl_async_fetch_delay_millis";
    /**
     * Names the long param holding the fetch delay for content-observer notifications; unlike the
     * AIDL source, no jitter is added to it.
     */
    public static final String ASYNC_FETCH_DELAY =
            "oculus_shared_deviceconfig_sessionless:async_fetch_delay_millis";
    public static final int ASYNC_WORKER_FORCE_SHUTDOWN_TIMEOUT_SECONDS = 30;
    public static final int ASYNC_WORKER_SHUTDOWN_TIMEOUT_SECONDS = 60;
    /**
     * Sent to the service in mSessionInfo under the client-version key as its decimal string, "1".
     */
    public static final int CLIENT_VERSION = 1;
    /**
     * Service package used when the system property is absent, unreadable, or reflection on the
     * system-properties class fails.
     */
    public static final String DEFAULT_SERVICE_PACKAGE = "com.lorletix.horizon";
    public static final String IS_EMPLOYEE_PARAM =
            "oculus_shared_deviceconfig_sessionless:is_employee";
    public static final String LIMIT_NO_PARAMS_MAP_SUBSCRIBE_TO_ALLOWLIST =
            "oculus_shared_deviceconfig_sessionless:limit_no_params_map_subscribe_to_allowlist";
    public static final String LIMIT_REACT_NATIVE_OTA_PACKAGES_PARAM =
            "oculus_shared_deviceconfig_sessionless:limit_react_native_ota_packages";
    public static final String LIMIT_USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS_TO_ALLOWLIST =
            "oculus_shared_deviceconfig_sessionless:limit_use_aidl_for_config_change_notifications_to_allowlist";
    public static final String LOGGING_RATE_DEBUG_PARAM =
            "oculus_shared_deviceconfig:logging_rate_debug";
    public static final String LOGGING_RATE_ERROR_PARAM =
            "oculus_shared_deviceconfig:logging_rate_error";
    public static final String LOGGING_RATE_EXPOSURE_PARAM =
            "oculus_shared_deviceconfig:logging_rate_exposure";
    public static final String LOGGING_RATE_FRESHNESS_PARAM =
            "oculus_shared_deviceconfig_sessionless:logging_rate_freshness";
    public static final String LOGGING_RATE_SUCCESS_PARAM =
            "oculus_shared_deviceconfig:logging_rate_success";
    public static final String NEW_API_USE_WARNING =
            "We're in the process of introducing this API to our system. "
                    + "You should only use this API if you've spoken directly to the MDC team.";
    public static final String NO_PARAMS_MAP_SUBSCRIBE =
            "oculus_shared_deviceconfig_sessionless:no_params_map_subscribe";
    public static final String NO_PARAMS_MAP_SUBSCRIBE_ALLOWLIST =
            "oculus_shared_deviceconfig_sessionless:no_params_map_subscribe_allowlist";
    public static final String REACT_NATIVE_OTA_PACKAGES =
            "oculus_shared_deviceconfig:react_native_ota_packages";
    public static final String SHOULD_GET_DEVICE_API_WAIT_ONLY_FOR_SERVICE_CONNECTION_PARAM =
            "oculus_shared_deviceconfig_sessionless:should_get_device_api_wait_only_for_service_connection";
    public static final String SHOULD_RUN_MDCC_NEEDLE_CHECK =
            "oculus_shared_deviceconfig_sessionless:should_run_mdcc_needle_check";
    public static final String SHOULD_SCHEDULE_CHANGE_SAFETY_TEST_PARAM =
            "oculus_shared_deviceconfig:should_schedule_change_safety_test_v2";
    /**
     * System property key that Configuration.getServicePackage reads, with DEFAULT_SERVICE_PACKAGE
     * passed as the property's own default.
     */
    public static final String SYSPROP_SERVICE_PACKAGE = "persist.ovr.deviceconfig.svc";
    public static final String TAG = "DeviceConfigClient";
    public static final String USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS =
            "oculus_shared_deviceconfig_sessionless:use_aidl_for_config_change_notifications";
    public static final String USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS_ALLOWLIST =
            "oculus_shared_deviceconfig_sessionless:use_aidl_for_config_change_notifications_allowlist";
    /**
     * Incremented once per constructor call, so it counts how many clients have been constructed
     * in this process.
     */
    public static final AtomicInteger sInUse = new AtomicInteger();

    /**
     * Resolves which package hosts the config service; the two-argument constructor passes a fresh
     * instance, but the lookup itself is static.
     */
    public static class Configuration {
        // Reads the service package from the system properties, falling back to the default.
        public static final String getServicePackage() {
            // The class may be unavailable; when it is null, the reflective lookup is skipped and
            // the default package is returned.
            Class systemPropertiesClass = SystemProperties.SYSTEM_PROPS_CLASS;
            if (systemPropertiesClass != null) {
                try {
                    // Invokes the static get(key, default) through reflection, hence the null
                    // receiver; the property layer already substitutes the default when the key is
                    // unset.
                    String servicePackage = (String) systemPropertiesClass
                            .getMethod("get", String.class, String.class)
                            .invoke(null, SYSPROP_SERVICE_PACKAGE, DEFAULT_SERVICE_PACKAGE);
                    if (servicePackage != null) {
                        return servicePackage;
                    }
                } catch (Exception e) {
                    Object[] args = {DEFAULT_SERVICE_PACKAGE};
                    if (Log2.sDelegate.isLoggable(3)) {
                        String message = StringFormatUtil.formatStrLocaleSafe("getString() returning default %s", args);
                        if (Log2.sDelegate.isLoggable(3)) {
                            Log2.sDelegate.logDebug("SystemProperties", message, e);
                        }
                    }
                }
            }
            return DEFAULT_SERVICE_PACKAGE;
        }
    }

    /**
     * Each constant carries the name of the long param holding its fetch delay, so
     * fetchConfigAsync can look up the delay without switching on the source.
     */
    public enum ChangeNotificationSource {
        AIDL(AIDL_ASYNC_FETCH_DELAY),
        CONTENT_OBSERVER(ASYNC_FETCH_DELAY);

        public String mFetchDelayParam;

        ChangeNotificationSource(String fetchDelayParam) {
            this.mFetchDelayParam = fetchDelayParam;
        }
    }

    public enum ParamType {
        BOOLEAN,
        LONG,
        DOUBLE,
        STRING,
        UNKNOWN
    }

    /**
     * Bundles one update callback per value type; it is handed to ParamFetcher and passed along
     * with each fetched value to the matching MemoryStateValueUpdater. The constructor fills it
     * with the typed *ValueConsumer classes, which notify the debug helper and resolve pending
     * futures.
     */
    public static class UpdatedValueConsumers {
        public final TriConsumer<String, ValueLoggingIdPair<Boolean>, Boolean> mBooleanConsumer;
        public final TriConsumer<String, ValueLoggingIdPair<Double>, Boolean> mDoubleConsumer;
        public final TriConsumer<String, ValueLoggingIdPair<Long>, Boolean> mLongConsumer;
        public final TriConsumer<String, ValueLoggingIdPair<String>, Boolean> mStringConsumer;

        public UpdatedValueConsumers(
                TriConsumer<String, ValueLoggingIdPair<Boolean>, Boolean> booleanConsumer,
                TriConsumer<String, ValueLoggingIdPair<Double>, Boolean> doubleConsumer,
                TriConsumer<String, ValueLoggingIdPair<Long>, Boolean> longConsumer,
                TriConsumer<String, ValueLoggingIdPair<String>, Boolean> stringConsumer) {
            this.mBooleanConsumer = booleanConsumer;
            this.mDoubleConsumer = doubleConsumer;
            this.mLongConsumer = longConsumer;
            this.mStringConsumer = stringConsumer;
        }
    }

    /**
     * Three-argument callback: config name, the updated value pair, and a force flag that the
     * consumers here forward to the debug helper's listener.
     */
    public interface TriConsumer<A, B, C> {
        void accept(A first, B second, C third);
    }

    /**
     * Assigned once, at the end of initMemoryState during construction; every getter, ParamFetcher
     * and StorageCacheWriter read through this reference.
     */
    public ConfigMemoryState mMemoryState;
    /**
     * Set by loadConfigOverrides and passed to SubscribeHandler at construction; later changes to
     * it do not reach the handler.
     */
    public boolean mUseOta;
    /**
     * Chooses getDeviceValue's readiness test: true means a normally completed service-connection
     * future is enough, false means the subscribe handler must report subscribed. Set from a
     * boolean param near the end of construction.
     */
    public boolean mShouldGetDeviceAPIWaitOnlyForServiceConnection = false;
    /**
     * Starts as a no-op cache; every getter path reports the returned value, config name and
     * source name to it via logGet.
     */
    public DebugCache mDebugCache = new NoopDebugCache(0);
    /**
     * Params already reported as UNKNOWN_PARAM, so isParamTypeValid logs each unknown name once
     * per client instead of on every get; a concurrent set because getters run on arbitrary
     * threads.
     */
    public final Set<String> mUnknownParams = ConcurrentHashMap.newKeySet();
    /**
     * Guards structural changes to the four mIncompleteGetServer* maps: getValueFuture appends
     * under it and removeIncompleteRequest drains under it.
     */
    public final Object mIncompleteGetServerRequestsLocker = CollectionUtils2.newLock();
    /**
     * Per config name, futures from getValueFuture that had no acceptable cached value, in request
     * order; a list is removed once it becomes empty so the map holds only waiting configs.
     */
    public final Map<String, LinkedList<MDCFuture<Boolean>>> mIncompleteGetServerBooleans =
            CollectionUtils.newMap();
    public final Map<String, LinkedList<MDCFuture<Double>>> mIncompleteGetServerDoubles =
            CollectionUtils.newMap();
    public final Map<String, LinkedList<MDCFuture<Long>>> mIncompleteGetServerLongs =
            CollectionUtils.newMap();
    public final Map<String, LinkedList<MDCFuture<String>>> mIncompleteGetServerStrings =
            CollectionUtils.newMap();
    /**
     * Key/value pairs passed to MobileConfigClient.buildUri for every batch query; the constructor
     * adds the client version, native version and, when chosen, the AIDL-notification flag.
     */
    public final Map<String, String> mSessionInfo = CollectionUtils.newMap();
    /**
     * Records whether a full-cache update has ever been signalled, so signalFullStorageCacheUpdate
     * can tell the first signal from repeats.
     */
    public final AtomicBoolean mFullStorageCacheUpdateComplete = new AtomicBoolean(false);
    /**
     * Completed with true by signalFullStorageCacheUpdate after a fetch-all run has reached
     * storage, or immediately when that run changed nothing.
     */
    public CompletableFuture<Boolean> mFullStorageCacheUpdateSignal = new CompletableFuture<>();
    public final Context mAppContext;
    public final APIPicker mMobileConfigServiceAPIPicker;
    public final MobileConfigClient mMobileConfigClient;
    @Nullable public final Set<String> mConfigBlocklist;
    public final ParamsMap mParamsMap;
    public final DeviceConfigClientDebugHelper mDeviceConfigClientDebugHelper;
    public final MDCTypes mMDCTypes;
    public final ParamFetcher mParamFetcher;
    public final AsyncWorkManager mAsyncWorkManager;
    public final ExposureHandler mExposureHandler;
    /**
     * Both futures are created here and handed to SubscribeHandler, which completes them;
     * getDeviceValue reads the handler's copy of the connection future.
     */
    public final CompletableFuture<Void> mSubscribeSuccessFuture;
    public final CompletableFuture<Void> mServiceConnectedFuture;
    public final SubscribeHandler mSubscribeHandler;

    /**
     * Coalesces change notifications: many fetch requests made while a run is queued are merged
     * into one doWork, which queries the service in batches and applies the results to the memory
     * state.
     */
    public class ParamsFetcher extends AsyncWorker {
        public final Object mWorkLock = CollectionUtils2.newLock();

        /**
         * Config names accumulated since the last doWork; replaced with a fresh set under the lock
         * when doWork starts, so callers never see a half-processed set.
         */
        @GuardedBy("mWorkLock")
        public Set<String> mPendingConfigs = CollectionUtils.newSet();

        /**
         * Set by fetchAllConfigsAsync; makes the next doWork fetch every config known to the
         * params map in addition to the pending names.
         */
        @GuardedBy("mWorkLock")
        public boolean mFetchAllConfigs = false;

        public ParamsFetcher() {
            super(DeviceConfigClient.this.mAppContext);
        }

        /**
         * Queues configs for fetching after the source's delay. Example: AIDL source with a delay
         * param of 2000 gives a delay between 2000 and 2999 ms; content observer with 2000 gives
         * exactly 2000.
         */
        public final void fetchConfigAsync(
                ChangeNotificationSource source, Set<String> configNamesToFetch) {
            final long fetchDelay = getLongOrDefault(source.mFetchDelayParam);
            // Random jitter of 0 to 999 ms is added only for AIDL notifications, spreading fetch
            // start times instead of starting them together.
            final long fetchDelayWithJitter =
                    source == ChangeNotificationSource.AIDL
                            ? fetchDelay + ThreadLocalRandom.current().nextLong(1000L)
                            : fetchDelay;
            boolean hasWork;
            // hasWork is sampled before adding, so only the caller that finds the queue empty
            // schedules; later callers just add names that the already queued run will collect.
            synchronized (mWorkLock) {
                hasWork = !mPendingConfigs.isEmpty() || mFetchAllConfigs;
                mPendingConfigs.addAll(configNamesToFetch);
            }
            // An empty name set still schedules a run when nothing is pending; that doWork then
            // finds no work and returns at once.
            if (!hasWork) {
                DeviceConfigClient.this.mAsyncWorkManager.scheduleWork(this, fetchDelayWithJitter);
                Log2.infof("DeviceConfigClient", "ParamsFetcher: fetchConfigAsync: scheduled in %d ms", fetchDelayWithJitter);
            }
        }

        /** Schedules a fetch of every config in the params map. */
        public final void fetchAllConfigsAsync() {
            boolean hasWork;
            // Same coalescing as fetchConfigAsync, but a newly scheduled run has no delay; if a
            // delayed specific fetch is already queued, fetch-all waits for that run instead.
            synchronized (mWorkLock) {
                hasWork = !mPendingConfigs.isEmpty() || mFetchAllConfigs;
                mFetchAllConfigs = true;
            }
            if (!hasWork) {
                DeviceConfigClient.this.mAsyncWorkManager.scheduleWork(this, 0L);
            }
        }

        @Override
        public final void doWork() {
            // Opens a trace section that the finally block closes on every exit path, including
            // the early no-work return.
            Trace.beginSection("DeviceConfigParamsFetcher.doWork");
            Log2.info("DeviceConfigClient", "ParamsFetcher: doWork: start");
            try {
                boolean fetchAllConfigs;
                Set<String> pendingConfigs;
                // Swapping the set and clearing the flag under the lock means notifications
                // arriving during this fetch find an empty queue and schedule a fresh run, so they
                // are not lost.
                synchronized (mWorkLock) {
                    pendingConfigs = mPendingConfigs;
                    mPendingConfigs = CollectionUtils.newSet();
                    fetchAllConfigs = mFetchAllConfigs;
                    mFetchAllConfigs = false;
                }
                // Reached when the run was scheduled with an empty name set, or when an earlier
                // run already drained the queue.
                if (pendingConfigs.isEmpty() && !fetchAllConfigs) {
                    Log2.info("DeviceConfigClient", "ParamsFetcher: doWork: no work");
                    return;
                }

                Log2.debugf("DeviceConfigClient", "ParamsFetcher: doWork: fetch all = %s, specific configs count = %d", fetchAllConfigs, pendingConfigs.size());
                // Maximum number of request keys per content-provider query; zero or negative is
                // turned into Long.MAX_VALUE below, meaning one single batch.
                long maxFetchBatchSize =
                        getLongOrDefault(
                                "oculus_shared_deviceconfig_sessionless:max_fetch_batch_size");
                // Sleep between consecutive batch queries; it is not applied after the last batch.
                final long fetchBatchDelayMillis =
                        getLongOrDefault(
                                "oculus_shared_deviceconfig_sessionless:fetch_batch_delay_millis");
                DeviceConfigClient client = DeviceConfigClient.this;
                ParamFetcher paramFetcher = client.mParamFetcher;
                if (maxFetchBatchSize <= 0L) {
                    maxFetchBatchSize = Long.MAX_VALUE;
                }
                MobileConfigClient mobileConfigClient = client.mMobileConfigClient;
                Map<String, String> sessionInfo = client.mSessionInfo;

                // Report configs that are not part of the params map asset.
                Set<String> unknownConfigs = CollectionUtils.newSet();
                Iterator<String> configIterator = pendingConfigs.iterator();
                while (configIterator.hasNext()) {
                    String configName = AndroidUtils.nextString(configIterator);
                    Map<String, Set<String>> paramNamesByConfig = paramFetcher.mParamsMap.mParamNamesByConfig;
                    // With no config-to-params index, every requested name counts as unknown;
                    // unknown names are only reported here, and later contribute no params to the
                    // batches.
                    if (paramNamesByConfig == null || !paramNamesByConfig.containsKey(configName)) {
                        unknownConfigs.add(configName);
                    }
                }
                // All unknown names are joined with commas into one internal-error log per run,
                // e.g. "Configs not found in params_map asset [a,b]".
                if (!unknownConfigs.isEmpty()) {
                    Context context = paramFetcher.mContext;
                    StringBuilder builder = CollectionUtils.newStringBuilder();
                    Iterator<String> unknownIterator = unknownConfigs.iterator();
                    while (unknownIterator.hasNext()) {
                        builder.append((CharSequence) unknownIterator.next());
                        if (unknownIterator.hasNext()) {
                            builder.append((CharSequence) ",");
                        }
                    }
                    DeviceConfigTelemetryLogger.logInternalError(context,
                            StringFormatter.concat3("Configs not found in params_map asset [", builder.toString(), "]"));
                }
                // Fetch-all merges every configured name into the set; explicitly requested
                // unknown names stay in it but resolve to an empty param set below.
                if (fetchAllConfigs) {
                    Map<String, Set<String>> paramNamesByConfig = paramFetcher.mParamsMap.mParamNamesByConfig;
                    pendingConfigs.addAll(paramNamesByConfig == null
                            ? Collections.unmodifiableSet(CollectionUtils.newSet()) : paramNamesByConfig.keySet());
                }

                // Split the requested params (with their defaults) into batches.
                ArrayList<Set<String>> batches = CollectionUtils.newList();
                Set<String> batch = CollectionUtils.newSet();
                Iterator<String> pendingIterator = pendingConfigs.iterator();
                while (pendingIterator.hasNext()) {
                    String configName = AndroidUtils.nextString(pendingIterator);
                    Map<String, Set<String>> paramNamesByConfig = paramFetcher.mParamsMap.mParamNamesByConfig;
                    Set<String> paramNames;
                    // A missing config resolves to an empty param set, so it still runs the
                    // batch-size check but adds no keys.
                    if (paramNamesByConfig == null || (paramNames = CollectionUtils.mapGet(configName, paramNamesByConfig)) == null) {
                        paramNames = Collections.unmodifiableSet(CollectionUtils.newSet());
                    }
                    // A config's params are never split across batches. Example: limit 100,
                    // current batch holds 80 keys, next config has 30: 80 + 30 > 100, so the
                    // 80-key batch is closed and the 30 keys start a new one. A config larger than
                    // the limit forms one oversized batch.
                    if (batch.size() + paramNames.size() > maxFetchBatchSize) {
                        batches.add(batch);
                        batch = CollectionUtils.newSet();
                    }
                    Iterator<String> paramIterator = paramNames.iterator();
                    while (paramIterator.hasNext()) {
                        String paramName = AndroidUtils.nextString(paramIterator);
                        // Names listed under a config but missing from the entries map are skipped
                        // silently.
                        ParamEntry entry = paramFetcher.mParamsMap.mParamsMapEntries.get(paramName);
                        if (entry != null) {
                            int type = entry.type;
                            String defaultValue;
                            // Types 1 to 4 are boolean, long, string and double; each default is
                            // resolved from the params map and turned into its string form to send
                            // with the request.
                            if (type == 1) {
                                defaultValue = Boolean.toString(paramFetcher.mParamsMap.getBooleanParam(paramFetcher.mContext,
                                        paramName).booleanValue());
                            } else if (type == 2) {
                                // A resolved default that is not a Long (missing or wrongly typed)
                                // is replaced by ParamsMap.DEFAULT_LONG; the double branch below
                                // does the same with DEFAULT_DOUBLE.
                                Object value = ParamsMap.resolveParamDefault(paramFetcher.mContext, paramFetcher.mParamsMap, paramName);
                                defaultValue = Long.toString((value instanceof Long ? (Long) value
                                        : ParamsMap.DEFAULT_LONG).longValue());
                            } else if (type == 3) {
                                defaultValue = paramFetcher.mParamsMap.getStringParam(paramFetcher.mContext, paramName);
                            } else if (type == 4) {
                                Object value = ParamsMap.resolveParamDefault(paramFetcher.mContext, paramFetcher.mParamsMap, paramName);
                                defaultValue = Double.toString((value instanceof Double ? (Double) value
                                        : ParamsMap.DEFAULT_DOUBLE).doubleValue());
                            } else {
                                // Any other type is logged as an internal error (subject to
                                // sampling) and sent with no default.
                                DeviceConfigClientEvent event = new DeviceConfigClientEvent(paramFetcher.mContext,
                                        DeviceConfigClientSubEvent.INTERNAL_ERROR, DeviceConfigTelemetryLogger.sLoggingRateError);
                                String error = BooleanUtils.concatInt("Unknown MC type ", CollectionUtils.newStringBuilder(), type);
                                Log2.warn(DeviceConfigTelemetryLogger.TAG, error);
                                event.mShouldLogCalled = true;
                                if (event.mShouldLog) {
                                    event.setErrorMsg(error);
                                    BooleanUtils.logEvent(event);
                                }
                                defaultValue = "";
                            }
                            // The request key is "name:default", or just the name when the default
                            // string is empty. Example: long param "cfg:limit" with default 5
                            // gives "cfg:limit:5". The service echoes this key in column 5, which
                            // is matched against the batch below.
                            String requestKey = paramName;
                            if (!defaultValue.isEmpty()) {
                                requestKey = StringFormatter.concat3(paramName, ":", defaultValue);
                            }
                            batch.add(requestKey);
                        }
                    }
                }
                // Flushes the last partly filled batch; when every resolved config was empty or
                // unknown, no batch exists and no query is made.
                if (!batch.isEmpty()) {
                    batches.add(batch);
                }

                boolean didUpdateStorageCache = false;
                if (!batches.isEmpty()) {
                    // Total keys across all batches, only for the debug log.
                    Iterator<Set<String>> countIterator = batches.iterator();
                    int paramCount = 0;
                    while (countIterator.hasNext()) {
                        paramCount += countIterator.next().size();
                    }
                    Log2.debugf("ParamFetcher", "Fetching %d params in %d batches", paramCount, batches.size());
                    Iterator<Set<String>> batchIterator = batches.iterator();
                    boolean requiresRestart = false;
                    int batchIndex = 0;
                    // Runs until the batch iterator is exhausted; on exit, debug environments get
                    // a summary saying whether any applied value needs an app restart.
                    while (true) {
                        if (!batchIterator.hasNext()) {
                            Object[] args = {paramFetcher.mContext.getPackageName(),
                                    requiresRestart ? "Restart app to get new values."
                                    : "Values have been updated. No restart required."};
                            if (paramFetcher.mIsDebugEnvironment) {
                                Log2.verbosef("ParamFetcher", "##Maui##: %s: Successfully fetched values. %s", args);
                            }
                            break;
                        }
                        Set<String> requestedKeys = batchIterator.next();
                        // The request keys go to the provider as the projection array, which is
                        // how the service receives the list of wanted params.
                        String[] requested = new String[requestedKeys.size()];
                        requestedKeys.toArray(requested);
                        Uri uri = MobileConfigUris.CONFIG_URI;
                        Map<String, FetchedParam> fetchedParams = CollectionUtils.newMap();

                        // Query the mobileconfig service for the whole batch.
                        try (ContentProviderClient providerClient = mobileConfigClient.mContext.getContentResolver()
                                .acquireUnstableContentProviderClient(uri)) {
                            if (providerClient == null) {
                                mobileConfigClient.logMissingProvider("multipleConfigRequest: ContentProviderClient == null");
                                Log2.warn("MobileConfigBaseClient",
                                        "Content provider for the mobileconfig service not found");
                            } else {
                                int marker = MobileConfigClient.startQplMarker(mobileConfigClient, "getMultiple");
                                // The URI carries the session info via buildUri; selection is
                                // empty and there are no selection arguments or sort order.
                                try (Cursor cursor = providerClient.query(MobileConfigClient.buildUri(mobileConfigClient,
                                        uri, sessionInfo), requested, "", new String[0], null)) {
                                    // A null or empty cursor ends the performance marker with the
                                    // service-not-found cause; nothing is applied for this batch.
                                    if (cursor == null || !cursor.moveToFirst()) {
                                        Log2.warnf("MobileConfigBaseClient",
                                                "no results returned for multipleConfigRequest %s", requested);
                                        LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                                        if (qpl != null) {
                                            qpl.markerAnnotate(marker, "FAILURE_CAUSE",
                                                    MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND.toString());
                                            mobileConfigClient.mQpl.markerEnd(marker, (short) 3);
                                        }
                                    } else {
                                        LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                                        if (qpl != null) {
                                            qpl.markerPoint(marker, "SERVICE_RESPONSE_RECEIVED");
                                        }
                                        // Column layout read per row: 0 name, 1 type, 2 value, 3
                                        // logging id, 4 sessionless flag, 5 request key, 6 source
                                        // as an int, and 9 the server timestamp when more than 9
                                        // columns are present.
                                        for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
                                            String name = cursor.getString(0);
                                            String typeString = cursor.getString(1);
                                            String valueString = cursor.getString(2);
                                            Object value = valueString;
                                            String loggingId = cursor.getString(3);
                                            String sessionlessString = cursor.getString(4);
                                            String requestKey = cursor.getString(5);
                                            // A missing or non-numeric source column leaves the
                                            // source UNKNOWN with no log.
                                            MobileConfigValueSource source = MobileConfigValueSource.UNKNOWN;
                                            String sourceString = cursor.getString(6);
                                            if (sourceString != null) {
                                                try {
                                                    source = MobileConfigValueSource.fromInt(Integer.parseInt(sourceString));
                                                } catch (NumberFormatException e) {
                                                }
                                            }
                                            // -1 means no server timestamp: either the column is
                                            // absent or its text does not parse, the latter with a
                                            // warning.
                                            long serverTimestamp = -1L;
                                            if (cursor.getColumnCount() > 9) {
                                                String timestampString = cursor.getString(9);
                                                if (timestampString != null) {
                                                    try {
                                                        serverTimestamp = Long.parseLong(timestampString);
                                                    } catch (NumberFormatException e) {
                                                        Log2.warnf("MobileConfigBaseClient",
                                                                "Could not convert server timestamp string '%s'",
                                                                timestampString);
                                                    }
                                                }
                                            }
                                            // Rows without a type cannot be converted, so they are
                                            // skipped.
                                            if (typeString == null) {
                                                Log2.warnf("MobileConfigBaseClient", "Null type for config param %s", name);
                                                continue;
                                            }
                                            // When the service returns no request key, the param
                                            // name is used instead, or "" if the name is also
                                            // null; such a row matches the batch only when the
                                            // plain name was requested.
                                            if (requestKey == null) {
                                                requestKey = "";
                                                if (name != null) {
                                                    requestKey = name;
                                                }
                                            }
                                            // Boolean.parseBoolean returns false for null or any
                                            // text other than "true" in any case.
                                            boolean sessionless = Boolean.parseBoolean(sessionlessString);
                                            int type;
                                            // The type text and then the value are parsed by type;
                                            // a parse failure of either skips the row with a
                                            // warning. Type 3 keeps the raw string, which may be
                                            // null and is rejected later.
                                            try {
                                                type = Integer.parseInt(typeString);
                                                if (type == 1) {
                                                    value = Boolean.parseBoolean(valueString);
                                                } else if (type == 2) {
                                                    ListUtils.requireNonNull(value);
                                                    value = Long.parseLong(valueString);
                                                } else if (type == 4) {
                                                    ListUtils.requireNonNull(value);
                                                    value = Double.parseDouble(valueString);
                                                } else if (type != 3) {
                                                    Log2.warnf("MobileConfigBaseClient",
                                                            "Unrecognized type %s for config param %s",
                                                            typeString, name);
                                                    continue;
                                                }
                                            } catch (NumberFormatException e) {
                                                Log2.warnf("MobileConfigBaseClient",
                                                        "Unrecognized type %s for config param %s", typeString, name, e);
                                                continue;
                                            }
                                            ValueMetadata metadata = new ValueMetadata(source, serverTimestamp);
                                            // Results are keyed by param name, so if the service
                                            // returns one name twice, the later row wins.
                                            fetchedParams.put(name,
                                                    new FetchedParam(type, sessionless, value, loggingId, requestKey, metadata));
                                        }
                                        // On success the marker is annotated with every fetched
                                        // name and ended with a success code.
                                        if (mobileConfigClient.mQpl != null) {
                                            Set<String> fetchedNames = fetchedParams.keySet();
                                            mobileConfigClient.mQpl.markerAnnotate(marker, "EXTRA",
                                                    (String[]) fetchedNames.toArray(new String[0]));
                                            mobileConfigClient.mQpl.markerEnd(marker, (short) 2);
                                        }
                                    }
                                }
                            }
                        } catch (RemoteException | SecurityException e) {
                            mobileConfigClient.logRequestFailure(e, "getMultiple");
                            Log2.error("MobileConfigBaseClient",
                                    "Could not find mobileconfigservice; is the service running?", e);
                        } catch (NullPointerException e) {
                            mobileConfigClient.logRequestFailure(e, "getMultiple");
                            Log2.error("MobileConfigBaseClient",
                                    "multipleConfigRequest: Caught NullPointerException, probably from mobileconfigservice.", e);
                        }

                        // Apply the fetched values to the memory state.
                        Set<String> fetchedKeys = CollectionUtils.newSet();
                        Iterator entryIterator = BooleanUtils.entryIterator(fetchedParams);
                        boolean batchUpdatedStorageCache = false;
                        boolean batchRequiresRestart = false;
                        while (entryIterator.hasNext()) {
                            Map.Entry entry = AndroidUtils.nextEntry(entryIterator);
                            String key = (String) entry.getKey();
                            FetchedParam fetchedParam = (FetchedParam) entry.getValue();
                            String requestKey = fetchedParam.requestKey;
                            // Rows whose request key was not in this batch are still applied; they
                            // just do not count toward the fetched total.
                            if (requestedKeys.contains(requestKey)) {
                                fetchedKeys.add(requestKey);
                            }
                            Object value = fetchedParam.value;
                            String loggingId = fetchedParam.loggingId;
                            boolean sessionless = fetchedParam.sessionless;
                            ValueMetadata metadata = fetchedParam.metadata;
                            MobileConfigValueSource source = metadata.source;
                            long serverTimestamp = metadata.serverTimestamp;
                            // A null value can only come from a string row with a null value
                            // column; it is reported as a fetch failure and not applied.
                            if (value == null) {
                                DeviceConfigTelemetryLogger.logFetchFailure(paramFetcher.mContext,
                                        "ConfigParam fetched a null. Skipping.", key);
                                continue;
                            }
                            // Rows whose value source has one of the listed ordinals are logged as
                            // an unexpected source from the service (debug sampling) and never
                            // written to the memory state.
                            switch (source.ordinal()) {
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                    {
                                        String valueString = value.toString();
                                        DeviceConfigClientEvent event = new DeviceConfigClientEvent(paramFetcher.mContext,
                                                DeviceConfigClientSubEvent.FETCH_UNEXPECTED_VALUE_SOURCE_FROM_MOBILE_CONFIG,
                                                DeviceConfigTelemetryLogger.sLoggingRateDebug);
                                        event.mShouldLogCalled = true;
                                        if (event.mShouldLog) {
                                            event.setParamName(key);
                                            event.setValue(valueString);
                                            event.setLoggingId(loggingId);
                                            event.setSessionless(sessionless);
                                            event.setMobileConfigSource(source.toString());
                                            BooleanUtils.logEvent(event);
                                        }
                                        continue;
                                    }
                                default:
                                    {
                                        // Only types 1 to 4 survive parsing, so the final else
                                        // handles doubles. The typed supplier's current value info
                                        // is read before updateValue so reportFetchedParam can
                                        // compare against the value being replaced.
                                        int type = fetchedParam.type;
                                        MemoryStateValueUpdater updater;
                                        TriConsumer consumer;
                                        if (type == 1) {
                                            ParamFetcher.reportFetchedParam(paramFetcher, key, fetchedParam, value, loggingId, sessionless,
                                                    source, serverTimestamp,
                                                    paramFetcher.mMemoryState.mBooleanValueSupplier.getValueInfo(key));
                                            updater = paramFetcher.mMemoryState.mBooleanValueUpdater;
                                            consumer = paramFetcher.mUpdatedValueConsumers.mBooleanConsumer;
                                        } else if (type == 2) {
                                            ParamFetcher.reportFetchedParam(paramFetcher, key, fetchedParam, value, loggingId, sessionless,
                                                    source, serverTimestamp,
                                                    paramFetcher.mMemoryState.mLongValueSupplier.getValueInfo(key));
                                            updater = paramFetcher.mMemoryState.mLongValueUpdater;
                                            consumer = paramFetcher.mUpdatedValueConsumers.mLongConsumer;
                                        } else if (type == 3) {
                                            ParamFetcher.reportFetchedParam(paramFetcher, key, fetchedParam, value, loggingId, sessionless,
                                                    source, serverTimestamp,
                                                    paramFetcher.mMemoryState.mStringValueSupplier.getValueInfo(key));
                                            updater = paramFetcher.mMemoryState.mStringValueUpdater;
                                            consumer = paramFetcher.mUpdatedValueConsumers.mStringConsumer;
                                        } else {
                                            ParamFetcher.reportFetchedParam(paramFetcher, key, fetchedParam, value, loggingId, sessionless,
                                                    source, serverTimestamp,
                                                    paramFetcher.mMemoryState.mDoubleValueSupplier.getValueInfo(key));
                                            updater = paramFetcher.mMemoryState.mDoubleValueUpdater;
                                            consumer = paramFetcher.mUpdatedValueConsumers.mDoubleConsumer;
                                        }
                                        // FETCH flow update carrying the logging id, server
                                        // timestamp, source and the type's consumer from
                                        // UpdatedValueConsumers.
                                        Pair updateResult = updater.updateValue(MemoryStateValueUpdater.UpdateFlow.FETCH, key, value,
                                                loggingId, serverTimestamp, source, consumer);
                                        // The first pair element feeds the flag that decides
                                        // whether a storage-cache write is scheduled; the second
                                        // feeds the restart flag used in the summary log.
                                        batchUpdatedStorageCache = AndroidUtils.firstOf(updateResult) | batchUpdatedStorageCache;
                                        batchRequiresRestart = AndroidUtils.toBoolean(updateResult.second) | batchRequiresRestart;
                                        continue;
                                    }
                            }
                        }
                        // Since only batch keys enter fetchedKeys, a size difference means
                        // something was missing. Example: 10 requested, 7 echoed gives one log
                        // naming the 3 missing keys; 0 echoed gives one log with only the count.
                        if (requestedKeys.size() != fetchedKeys.size()) {
                            if (fetchedKeys.isEmpty()) {
                                DeviceConfigTelemetryLogger.logFetchFailure(paramFetcher.mContext,
                                        StringFormatUtil.formatStrLocaleSafe("Could not fetch any of %d config params",
                                        Integer.valueOf(requestedKeys.size())), null);
                            } else {
                                Set<String> missingKeys = new HashSet<>(requestedKeys);
                                missingKeys.removeAll(fetchedKeys);
                                DeviceConfigTelemetryLogger.logFetchFailure(paramFetcher.mContext,
                                        "Could not fetch the following config params",
                                        TextUtils.join(", ", missingKeys));
                            }
                        }
                        // Batch results are folded into the run-wide flags, so one changed value
                        // anywhere is enough to trigger a cache write.
                        Pair batchResult = Pair.create(batchUpdatedStorageCache, batchRequiresRestart);
                        didUpdateStorageCache |= AndroidUtils.firstOf(batchResult);
                        requiresRestart |= AndroidUtils.toBoolean(batchResult.second);
                        batchIndex++;
                        // Sleeps only between batches; an interrupted sleep is logged at debug and
                        // the next batch starts at once.
                        if (batchIndex < batches.size()) {
                            try {
                                Thread.sleep(fetchBatchDelayMillis);
                            } catch (InterruptedException e) {
                                if (LoggingUtils.isDebugLoggable()) {
                                    Log2.sDelegate.logDebug("StaticUtilWrapper", "Sleep interrupted", e);
                                }
                            }
                        }
                    }
                }
                Log2.info("DeviceConfigClient", "ParamsFetcher: fetchParamsSync: fetched params");
                // Hands over to the storage writer; fetch-all runs also complete the full-cache
                // signal (see notifyStorageCacheWriter).
                notifyStorageCacheWriter(client, didUpdateStorageCache, fetchAllConfigs);
            } finally {
                Trace.endSection();
                Log2.info("DeviceConfigClient", "ParamsFetcher: doWork: end");
            }
        }
    }

    /**
     * Owns the two coalescing workers and the executor they run on. It is built after mAppContext
     * is set, because both workers' constructors read it from the enclosing client.
     */
    public class AsyncWorkManager {
        public final ParamsFetcher mParamsFetcher = new ParamsFetcher();
        public final StorageCacheWriter mStorageCacheWriter = new StorageCacheWriter();

        public final ScheduledExecutorService mAsyncWorkExecutor =
                StaticUtilWrapper.createScheduledExecutorService(
                        new NamedDaemonSchedulerFactory("AsyncWork"));

        private void shutdown() {}

        /** Schedule work and delay by a given amount of ms. */
        public final void scheduleWork(AsyncWorker worker, long delay) {
            try {
                mAsyncWorkExecutor.schedule(worker, delay, TimeUnit.MILLISECONDS);
            } catch (final RejectedExecutionException e) {
                Log2.error("DeviceConfigClient", "Unable to schedule work, executor is shutting down or terminated", e);
            }
        }
    }

    /**
     * Holds the client weakly, so it never keeps a client alive; the constructor calls it directly
     * when the API picker already knows the service version.
     */
    private static class ApiPickerCallback implements APIPicker.Callback {
        private final WeakReference<DeviceConfigClient> mClient;

        private ApiPickerCallback(@Nullable DeviceConfigClient client) {
            this.mClient = new WeakReference<>(client);
        }

        @Override
        public void onVersionAvailable(APIPicker.Version version) {
            DeviceConfigClient client = this.mClient.get();
            if (client != null) {
                DeviceConfigTelemetryLogger.logMcServicePackageVersion(client.mAppContext, version);
                // Logs as "true"/"false" whether the service version is at or above the
                // multiple-exposure and AIDL-callback thresholds.
                DeviceConfigTelemetryLogger.logInternalDebug(
                        client.mAppContext,
                        "support_log_multiple_exposure",
                        String.valueOf(
                                !AndroidUtils.isLessThan(
                                        version, APIPicker.VERSION_LOG_MULTIPLE_EXPOSURES)));
                DeviceConfigTelemetryLogger.logInternalDebug(
                        client.mAppContext,
                        "support_use_aidl_for_config_change_notification",
                        String.valueOf(
                                !AndroidUtils.isLessThan(
                                        version, APIPicker.VERSION_USE_AIDL_CHANGE_CALLBACK)));
            }
        }
    }

    /**
     * Persists the whole memory state to the V2 storage cache, coalescing write requests that
     * arrive while a write is queued and collecting their completion callbacks.
     */
    public class StorageCacheWriter extends AsyncWorker {
        public final Object mWorkLock = CollectionUtils2.newLock();

        @GuardedBy("mWorkLock")
        public boolean mHasWork = false;

        /**
         * Callbacks registered since the last write; each one is completed after the next write
         * finishes, even when its request only joined an already scheduled write.
         */
        @GuardedBy("mWorkLock")
        public List<StorageCacheWriteCallback> mCallbacks = CollectionUtils.newList();

        public StorageCacheWriter() {
            super(DeviceConfigClient.this.mAppContext);
        }

        /**
         * Only the first request after a write schedules, using that request's delay. Example: a
         * GET_DEVICE_VALUE request schedules at 5000 ms; a FETCH request arriving a second later
         * only adds its callback and waits for that same write.
         */
        public final void writeToStorageAsync(
                StorageCacheWriteReason reason, @Nullable StorageCacheWriteCallback callback) {
            boolean hasWork;
            synchronized (mWorkLock) {
                hasWork = mHasWork;
                mHasWork = true;
                if (callback != null) {
                    mCallbacks.add(callback);
                }
            }
            if (!hasWork) {
                DeviceConfigClient.this.mAsyncWorkManager.scheduleWork(
                        this, reason.mScheduledDelayMillis);
                Log2.info("DeviceConfigClient", "StorageCacheWriter: writeToStorageAsync: scheduled");
            }
        }

        /** Writes the serialization pairs of the memory state to the V2 storage cache. */
        @Override
        public final void doWork() {
            // mHasWork is cleared before writing, so a request made during this write schedules
            // another one instead of being absorbed by a snapshot that may miss its values.
            List<StorageCacheWriteCallback> callbacks;
            synchronized (mWorkLock) {
                mHasWork = false;
                callbacks = mCallbacks;
                mCallbacks = CollectionUtils.newList();
            }
            ConfigMemoryState memoryState = mMemoryState;
            // Snapshot of all four typed value maps, each taken under its own lock, stamped with
            // the current params map version.
            StorageInternalRepresentation representation = new StorageInternalRepresentation();
            representation.ParamsMapVersion = mParamsMap.mCurrentVersion;
            memoryState.addStorageParams(memoryState.mBooleanValuesLock, memoryState.mBooleanValues, representation);
            memoryState.addStorageParams(memoryState.mDoubleValuesLock, memoryState.mDoubleValues, representation);
            memoryState.addStorageParams(memoryState.mLongValuesLock, memoryState.mLongValues, representation);
            memoryState.addStorageParams(memoryState.mStringValuesLock, memoryState.mStringValues, representation);
            // Every collected callback gets true after the write call returns;
            // SignalFullCacheCallback then completes the full-cache signal.
            ConfigStorageCacheV2.writeCache(mAppContext, representation,
                    ConfigStorageCacheV2.CacheWriteSource.CLIENT_CACHE_WRITE, false);
            for (StorageCacheWriteCallback callback : callbacks) {
                callback.onComplete(true);
            }
        }
    }

    public enum MemoryStateValueSourceType {
        SERVICE_CACHED,
        ANY
    }

    /**
     * Update consumer for booleans: it notifies the debug helper's boolean listener, then resolves
     * pending boolean futures for the key. The double, long and string consumers below follow the
     * same pattern.
     */
    private class BooleanValueConsumer
            implements TriConsumer<String, ValueLoggingIdPair<Boolean>, Boolean> {

        private final DeviceConfigClient mClient;

        private BooleanValueConsumer(DeviceConfigClient client) {
            this.mClient = client;
        }

        @Override
        public void accept(
                String key, ValueLoggingIdPair<Boolean> valueLoggingIdPair, Boolean force) {
            this.mClient
                    .mDeviceConfigClientDebugHelper
                    .mBooleansUpdateListener
                    .onUpdated(key, valueLoggingIdPair, force.booleanValue());
            new RemoveIncompleteBooleanRequest(mClient).accept(key, valueLoggingIdPair, force);
        }
    }

    private class StringValueConsumer
            implements TriConsumer<String, ValueLoggingIdPair<String>, Boolean> {

        private final DeviceConfigClient mClient;

        private StringValueConsumer(DeviceConfigClient client) {
            this.mClient = client;
        }

        @Override
        public void accept(
                String key, ValueLoggingIdPair<String> valueLoggingIdPair, Boolean force) {
            this.mClient
                    .mDeviceConfigClientDebugHelper
                    .mStringsUpdateListener
                    .onUpdated(key, valueLoggingIdPair, force.booleanValue());
            new RemoveIncompleteStringRequest(mClient).accept(key, valueLoggingIdPair, force);
        }
    }

    /**
     * Completes and removes the waiting futures for configName that accept the updated value;
     * futures that cannot accept it stay queued. containsKey is checked outside the lock as a
     * cheap filter and again inside it, because another thread may have removed the list in
     * between.
     */
    public static void removeIncompleteRequest(
            DeviceConfigClient client,
            String configName,
            ValueLoggingIdPair updatedValue,
            boolean sessionless,
            Map handler) {
        if (handler != null && handler.containsKey(configName)) {
            synchronized (client.mIncompleteGetServerRequestsLocker) {
                if (handler.containsKey(configName)) {
                    ((LinkedList) handler.get(configName)).removeIf(new RequestMatcher(client, updatedValue, sessionless));
                    if (((LinkedList) handler.get(configName)).isEmpty()) {
                        // Empty lists are dropped, so the next getValueFuture for this config
                        // creates a fresh list.
                        handler.remove(configName);
                    }
                }
            }
        }
    }

    /**
     * Four cases: nothing changed and not fetch-all, so nothing happens; nothing changed but
     * fetch-all, so the signal completes now; changed and fetch-all, so a write is queued and the
     * signal completes after it; changed only, so a write is queued with no callback.
     */
    public static void notifyStorageCacheWriter(
            DeviceConfigClient client, boolean hasWork, boolean fetchAllConfigs) {
        Log2.debugf("DeviceConfigClient", "notifyStorageCacheWriter: has pending write = %s, fetch all = %s", hasWork, fetchAllConfigs);
        if (!hasWork) {
            if (fetchAllConfigs) {
                signalFullStorageCacheUpdate(client);
            }
            return;
        }
        SignalFullCacheCallback callback = fetchAllConfigs ? new SignalFullCacheCallback(client) : null;
        client.mAsyncWorkManager.mStorageCacheWriter.writeToStorageAsync(StorageCacheWriteReason.FETCH, callback);
    }

    /**
     * Holds the client weakly, so a pending write callback does not keep a discarded client alive;
     * an onComplete(false) is ignored.
     */
    private static class SignalFullCacheCallback implements StorageCacheWriteCallback {
        private final WeakReference<DeviceConfigClient> mClient;

        private SignalFullCacheCallback(@Nullable DeviceConfigClient client) {
            this.mClient = new WeakReference<>(client);
        }

        @Override
        public void onComplete(boolean fetchedParamsUpdated) {
            if (fetchedParamsUpdated) {
                DeviceConfigClient client = this.mClient.get();
                if (client != null) {
                    DeviceConfigClient.signalFullStorageCacheUpdate(client);
                }
            }
        }
    }

    public interface StorageCacheWriteCallback {
        void onComplete(boolean fetchedParamsUpdated);
    }

    /**
     * Delay before the storage write: device-value writes wait 5000 ms so several gets share one
     * write, while fetch results are written with no delay.
     */
    public enum StorageCacheWriteReason {
        GET_DEVICE_VALUE(5000L),
        FETCH(0L);

        public long mScheduledDelayMillis;

        StorageCacheWriteReason(long scheduledDelayMillis) {
            this.mScheduledDelayMillis = scheduledDelayMillis;
        }
    }

    private class DoubleValueConsumer
            implements TriConsumer<String, ValueLoggingIdPair<Double>, Boolean> {

        private final DeviceConfigClient mClient;

        private DoubleValueConsumer(DeviceConfigClient client) {
            this.mClient = client;
        }

        @Override
        public void accept(
                String key, ValueLoggingIdPair<Double> valueLoggingIdPair, Boolean force) {
            this.mClient
                    .mDeviceConfigClientDebugHelper
                    .mDoublesUpdateListener
                    .onUpdated(key, valueLoggingIdPair, force.booleanValue());
            new RemoveIncompleteDoubleRequest(mClient).accept(key, valueLoggingIdPair, force);
        }
    }

    /**
     * Reads a long from the memory state without type checks or retrieval telemetry, falling back
     * to the params-map default; a non-Long default becomes ParamsMap.DEFAULT_LONG. Used for the
     * internal delay and batch-size params.
     */
    @VisibleForTesting
    public final long getLongOrDefault(String configName) {
        final TypeInfo<Long> typeInfo = mMDCTypes.mLongInfo;
        final MemoryStateValueSupplier<Long> supplier = mMemoryState.mLongValueSupplier;
        final Object defaultValue = ParamsMap.resolveParamDefault(
                mAppContext, mParamsMap, configName);
        final Object value =
                getCachedValueOrDefault(
                        this,
                        supplier,
                        typeInfo,
                        !(defaultValue instanceof Long) ? ParamsMap.DEFAULT_LONG : defaultValue,
                        configName);
        return CollectionUtils.unboxLong(value);
    }

    public enum ValueScope {
        PROCESS_SCOPED,
        DEVICE_SCOPED
    }

    /**
     * Like getLongOrDefault but for booleans, with the default taken from the params map's boolean
     * for configName; it logs exposure when the cached value came from somewhere other than the
     * default.
     */
    @VisibleForTesting
    public static final boolean isBooleanParamEnabled(
            DeviceConfigClient client, String configName) {
        TypeInfo<Boolean> booleanTypeInfo = client.mMDCTypes.mBooleanInfo;
        Object defaultValue =
                client.mParamsMap.getBooleanParam(
                        client.mAppContext,
                        configName);
        return AndroidUtils.toBoolean(
                getCachedValueOrDefault(
                        client,
                        client.mMemoryState.mBooleanValueSupplier,
                        booleanTypeInfo,
                        defaultValue,
                        configName));
    }

    @VisibleForTesting
    private final boolean shouldUseAidlForConfigChanges(Context context) {
        // When the allowlist limit is on, the package name must appear exactly in the
        // comma-separated list (no trimming); for example "a.b,c.d" admits "c.d" but " c.d" would
        // not match. Passing the list still leaves the decision to the main flag below.
        if (isBooleanParamEnabled(this, LIMIT_USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS_TO_ALLOWLIST)) {
            TypeInfo<String> stringTypeInfo = mMDCTypes.mStringInfo;
            String allowlist = (String) getCachedValueOrDefault(
                    this,
                    mMemoryState.mStringValueSupplier,
                    stringTypeInfo,
                    mParamsMap.getStringParam(mAppContext, USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS_ALLOWLIST),
                    USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS_ALLOWLIST);
            if (!CollectionUtils.toSet(allowlist.split(",")).contains(context.getPackageName())) {
                Log2.infof(TAG, "AIDLConfigChanges - Package %s not in allowlist",
                        context.getPackageName());
                return false;
            }
        }
        boolean enabled = isBooleanParamEnabled(this, USE_AIDL_FOR_CONFIG_CHANGE_NOTIFICATIONS);
        Log2.infof(TAG, "AIDLConfigChanges - %s by config use_aidl_for_config_change_notifications",
                enabled ? "Enabled" : "Disabled");
        return enabled;
    }

    /**
     * Checks that paramName exists in the params map with the expected type code (1 boolean, 2
     * long, 3 string, 4 double). Unknown names are logged once per client via mUnknownParams; type
     * mismatches are logged on every call, subject to the error sampling rate.
     */
    private final boolean isParamTypeValid(String paramName, int paramType) {
        ParamEntry param = mParamsMap.mParamsMapEntries.get(paramName);
        if (param == null) {
            String error = "Can't find param";
            if (!mUnknownParams.contains(paramName)) {
                DeviceConfigClientEvent event = new DeviceConfigClientEvent(
                        mAppContext,
                        DeviceConfigClientSubEvent.UNKNOWN_PARAM,
                        DeviceConfigTelemetryLogger.sLoggingRateError);
                if (CollectionUtils.shouldLogEvent(event, error, paramName,
                        DeviceConfigTelemetryLogger.TAG)) {
                    event.setErrorMsg(error);
                    event.setParamName(paramName);
                    BooleanUtils.logEvent(event);
                }
                mUnknownParams.add(paramName);
            }
            return false;
        }
        if (param.type == paramType) {
            return true;
        }
        String error;
        switch (paramType) {
            case 1:
                error = "Param is not a boolean";
                break;
            case 2:
                error = "Param is not a long";
                break;
            case 3:
                error = "Param is not a string";
                break;
            case 4:
                error = "Param is not a double";
                break;
            default:
                error = "Param has an unknown type";
                break;
        }
        DeviceConfigClientEvent event = new DeviceConfigClientEvent(
                mAppContext,
                DeviceConfigClientSubEvent.INCORRECT_TYPE_PARAM,
                DeviceConfigTelemetryLogger.sLoggingRateError);
        if (CollectionUtils.shouldLogEvent(event, error, paramName,
                DeviceConfigTelemetryLogger.TAG)) {
            event.setErrorMsg(error);
            event.setParamName(paramName);
            BooleanUtils.logEvent(event);
        }
        return false;
    }

    /**
     * Returns the memory-state value when present, else defaultValue, without validating the type
     * or storing the default. Exposure is logged only for non-default sources, and any exception
     * is logged as a get failure before falling back to the default.
     */
    public static Object getCachedValueOrDefault(
            DeviceConfigClient client, MemoryStateValueSupplier cachedValues, TypeInfo typeInfo, Object defaultValue, String configName) {
        try {
            final ValueType valueType = typeInfo.mLatestValueType;
            final ValueInfo cachedValueInfo = cachedValues.getValueInfo(configName);
            if (cachedValueInfo != null) {
                ValueLoggingIdPair pair = cachedValueInfo.mPairToReturn;
                if (pair.mSource != Source.DEFAULT_VALUE) {
                    client.mExposureHandler.logExposure(configName, pair.mLoggingId, pair.mValue, valueType);
                }
                return cachedValueInfo.mPairToReturn.mValue;
            }
        } catch (Exception ex) {
            DeviceConfigTelemetryLogger.logGetValueFailure(
                    client.mAppContext,
                    typeInfo.mOnTheFlyValueType,
                    ex,
                    configName);
        }

        return defaultValue;
    }

    /**
     * Backs getBoolean, getLong, getDouble and getString. A wrong type returns the type's default
     * without storing it; a missing entry stores and returns the schema default; a cached entry
     * logs exposure and, only the first time it is returned, retrieval telemetry.
     */
    @VisibleForTesting
    private final Value getCachedValue(
            MemoryStateValueSupplier cachedValues,
            MemoryStateValueUpdater valueUpdater,
            TypeInfo typeInfo,
            String configName) {
        // Wall-clock and thread-CPU start times, used for the latency fields of the retrieval
        // telemetry.
        TimeUnit timeUnitNanoSeconds = TimeUnit.NANOSECONDS;
        final long startNano = AndroidUtils.nanoTime(timeUnitNanoSeconds);
        final long startCpuNano = CollectionUtils.threadCpuTime(timeUnitNanoSeconds);
        try {
            if (!isParamTypeValid(configName, typeInfo.mMobileConfigParamType)) {
                Object typeDefault = typeInfo.mTypeDefault;
                mDebugCache.logGet(typeDefault, configName, Source.DEFAULT_VALUE.name());
                return new Value<>(typeDefault, null);
            }
            ValueType processValueType = typeInfo.mProcessValueType;
            ValueInfo cachedValueInfo = cachedValues.getValueInfo(configName);
            if (cachedValueInfo == null) {
                // getDefaultValue writes the default into the memory state, so the re-read below
                // finds an entry for the telemetry and later gets take the cached path.
                Object defaultValue = getDefaultValue(valueUpdater, typeInfo, configName);
                ValueInfo defaultValueInfo = cachedValues.getValueInfo(configName);
                if (defaultValueInfo != null) {
                    ClientTelemetryHelper.logValueRetrieved(
                            mAppContext,
                            defaultValueInfo.mPairToReturn,
                            typeInfo.mProcessValueType,
                            configName,
                            AndroidUtils.nanoTime(timeUnitNanoSeconds) - startNano,
                            CollectionUtils.threadCpuTime(timeUnitNanoSeconds) - startCpuNano,
                            defaultValueInfo.mSessionless);
                }
                return new Value<>(defaultValue, null);
            }
            ValueLoggingIdPair cachedPair = cachedValueInfo.mPairToReturn;
            if (cachedPair.mSource != Source.DEFAULT_VALUE) {
                mExposureHandler.logExposure(configName, cachedPair.mLoggingId, cachedPair.mValue, processValueType);
            }
            ValueLoggingIdPair pairToReturn = cachedValueInfo.mPairToReturn;
            // mReturned is set before logging, so retrieval telemetry fires once per stored pair
            // rather than once per get.
            boolean wasReturned = pairToReturn.mReturned;
            pairToReturn.mReturned = true;
            Object value = pairToReturn.mValue;
            String loggingId = pairToReturn.mLoggingId;
            Source source = pairToReturn.mSource;
            String sourceName = source.name();
            if (source == Source.DEFAULT_VALUE) {
                // A default-source entry that was never returned before is reported as an internal
                // error; the value is still returned.
                if (!wasReturned) {
                    DeviceConfigTelemetryLogger.logInternalErrorDetail(mAppContext,
                            "Unreturned default value found in memory state", configName);
                }
            } else {
                // Values stored by an on-the-fly update are logged under the on-the-fly value
                // type, all others under the process value type.
                ValueType valueType = cachedValueInfo.mValueFromOnTheFlyUpdate
                        ? typeInfo.mOnTheFlyValueType : typeInfo.mProcessValueType;
                if (!wasReturned) {
                    ClientTelemetryHelper.logValueRetrieved(
                            mAppContext,
                            pairToReturn,
                            valueType,
                            configName,
                            AndroidUtils.nanoTime(timeUnitNanoSeconds) - startNano,
                            CollectionUtils.threadCpuTime(timeUnitNanoSeconds) - startCpuNano,
                            cachedValueInfo.mSessionless);
                }
            }
            mDebugCache.logGet(value, configName, sourceName);
            return new Value<>(value, loggingId);
        } catch (Exception ex) {
            // On any failure the schema default is stored and returned, so the caller always gets
            // a usable value.
            DeviceConfigTelemetryLogger.logGetValueFailure(mAppContext, typeInfo.mProcessValueType, ex, configName);
            Object defaultValue = getDefaultValue(valueUpdater, typeInfo, configName);
            return new Value<>(defaultValue, null);
        }
    }

    /**
     * Sends the device config update mutation with input from the client's worker thread (the
     * executor must not be built on the main thread); one listener gets the outcome.
     */
    public final void mutate(GraphQLRequest input, OnSuccessListener onSuccess, OnErrorListener onError) {
        mAsyncWorkManager.mAsyncWorkExecutor.execute(() -> {
            try {
                // The query executor is resolved when the task runs; a RuntimeException from
                // resolving it or submitting the mutation goes to onError. Result callbacks run
                // through Runnable::run, on whichever thread completes the mutation.
                QueryExecutor executor = DiResolver.get(BindingKey.GRAPHQL_QUERY_EXECUTOR);
                executor.executeMutation(
                        new MutationRequest<>(HWDeviceConfigUpdateMutationImpl.QUERY_NAME, input,
                                HWDeviceConfigUpdateResponseImpl.class, null, null, false, "hardware"),
                        result -> onSuccess.onSuccess(new GraphQLResponse(result.data, result.status)),
                        onError::onError,
                        Runnable::run);
            } catch (RuntimeException e) {
                onError.onError(e);
            }
        });
    }

    public final boolean getBoolean(String configName) {
        final TypeInfo<Boolean> typeInfo = mMDCTypes.mBooleanInfo;
        final Object value =
                getCachedValue(
                        mMemoryState.mBooleanValueSupplier,
                        mMemoryState.mBooleanValueUpdater,
                        typeInfo,
                        configName)
                        .mValue;
        // Converts the stored value to a primitive boolean; the value is a stored Boolean or a
        // type default.
        return AndroidUtils.toBoolean(value);
    }

    public final boolean isEnabled(String configName) {
        return getBoolean(configName);
    }

    public final double getDouble(String configName) {
        final TypeInfo<Double> typeInfo = mMDCTypes.mDoubleInfo;
        final Object value =
                getCachedValue(
                        mMemoryState.mDoubleValueSupplier,
                        mMemoryState.mDoubleValueUpdater,
                        typeInfo,
                        configName)
                        .mValue;
        // Converts the stored value to a primitive double; getLong below does the same for long
        // values.
        return CollectionUtils.unboxDouble(value);
    }

    public final String getString(String configName) {
        final TypeInfo<String> typeInfo = mMDCTypes.mStringInfo;
        return (String) getCachedValue(
                mMemoryState.mStringValueSupplier,
                mMemoryState.mStringValueUpdater,
                typeInfo,
                configName)
                .mValue;
    }

    /**
     * Returns a value freshly read from the service when possible. If the client is not yet
     * connected or subscribed, it logs an error event and falls back to getCachedValue. A wrong
     * type returns the type default. A cached default or service-get value is reused; otherwise
     * the service is queried and the memory state updated.
     */
    public static Object getDeviceValue(
            DeviceConfigClient client,
            MemoryStateValueSupplier cachedValues,
            MemoryStateValueUpdater valueUpdater,
            TypeInfo initializer,
            String configName) {
        TimeUnit timeUnitNanoSeconds = TimeUnit.NANOSECONDS;
        final long getDeviceValueStartNano = AndroidUtils.nanoTime(timeUnitNanoSeconds);
        final long getDeviceValueStartCpuNanos = CollectionUtils.threadCpuTime(timeUnitNanoSeconds);
        try {
            final boolean isSubscribed;
            if (client.mShouldGetDeviceAPIWaitOnlyForServiceConnection) {
                SubscribeHandler subscribeHandler = client.mSubscribeHandler;
                // In connection-only mode, ready means the connection future completed normally; a
                // failed or still pending connection counts as not ready.
                isSubscribed = subscribeHandler.mServiceConnectedFuture.isDone()
                        && !subscribeHandler.mServiceConnectedFuture.isCompletedExceptionally();
            } else {
                isSubscribed = client.mSubscribeHandler.isSubscribed();
            }
            if (!isSubscribed) {
                boolean waitOnlyForServiceConnection = client.mShouldGetDeviceAPIWaitOnlyForServiceConnection;
                String message = StringFormatter.concat5("Calling getDeviceValue(", configName, ") when not ",
                        waitOnlyForServiceConnection ? "connected" : "subscribed",
                        " to the service. Return value from local cache.");
                // The event kind tells whether connection or subscription was missing; the same
                // message text and param name go into either event.
                if (waitOnlyForServiceConnection) {
                    DeviceConfigClientEvent event = CollectionUtils.newErrorEvent(
                            client.mAppContext, DeviceConfigClientSubEvent.SERVICE_NOT_CONNECTED, message,
                            DeviceConfigTelemetryLogger.sLoggingRateError);
                    if (event.mShouldLog) {
                        event.setErrorMsg(message);
                        event.setParamName(configName);
                        event.setReactBundleVersion(DeviceConfigTelemetryLogger.sOtaVersion);
                        event.logIfEnabled();
                    }
                } else {
                    DeviceConfigClientEvent event = CollectionUtils.newErrorEvent(
                            client.mAppContext, DeviceConfigClientSubEvent.NOT_SUBSCRIBED, message,
                            DeviceConfigTelemetryLogger.sLoggingRateError);
                    if (event.mShouldLog) {
                        event.setErrorMsg(message);
                        event.setParamName(configName);
                        event.setReactBundleVersion(DeviceConfigTelemetryLogger.sOtaVersion);
                        event.logIfEnabled();
                    }
                }
                return client.getCachedValue(cachedValues, valueUpdater, initializer, configName).mValue;
            }

            if (!client.isParamTypeValid(configName, initializer.mMobileConfigParamType)) {
                Object value = initializer.mTypeDefault;
                client.mDebugCache.logGet(
                        value,
                        configName,
                        Source.DEFAULT_VALUE.name());
                return value;
            }

            final ValueType valueType = initializer.mDeviceValueType;
            ValueInfo validCachedValueInfo = cachedValues.getValueInfo(configName);
            Long serverEvalTimestamp = null;
            // Only default values and values already fetched from the service are reused.
            if (validCachedValueInfo != null) {
                ValueLoggingIdPair cachedPair = validCachedValueInfo.mPairToReturn;
                Source cachedSource = cachedPair.mSource;
                // Values from other sources (cache or fetch) are dropped so the service is queried
                // again; exposure is logged only for reused service-get values.
                if (cachedSource != Source.DEFAULT_VALUE) {
                    if (cachedSource == Source.SERVICE_GET) {
                        client.mExposureHandler.logExposure(configName, cachedPair.mLoggingId, cachedPair.mValue, valueType);
                    } else {
                        validCachedValueInfo = null;
                    }
                }
            }
            if (validCachedValueInfo != null) {
                // A reused entry that was never returned before is reported as an internal error,
                // then marked returned and handed back.
                if (!validCachedValueInfo.mPairToReturn.mReturned) {
                    DeviceConfigTelemetryLogger.logInternalErrorDetail(
                            client.mAppContext,
                            "Unreturned service cached value found in memory state",
                            configName);
                }
                ValueLoggingIdPair cachedPair = validCachedValueInfo.mPairToReturn;
                cachedPair.mReturned = true;
                Object value = cachedPair.mValue;
                client.mDebugCache.logGet(
                        value,
                        configName,
                        cachedPair.mSource.name());
                return value;
            }

            // With no service client, the schema default is stored and returned.
            if (client.mMobileConfigClient == null) {
                return client.getDefaultValue(valueUpdater, initializer, configName);
            }

            ConfigRequest request = new ConfigRequest();
            // The ConfigRequest is filled with the value's metadata while the service value
            // supplier runs; its source and server timestamp are read back from request.result.
            Object fetchedValue = initializer.mServiceValueSupplier.apply(configName, request);
            ValueMetadata metadata = request.result;
            MobileConfigValueSource mobileConfigValueSource = metadata.source;
            String fetchedSourceName = DeviceConfigClientUtil.sourceToString(mobileConfigValueSource.getSource());
            long serverTimestamp = metadata.serverTimestamp;
            // GET_DEVICE update with no logging id and no consumer; when the first result flag is
            // set, a delayed storage write is requested so bursts of device gets share one write.
            if (AndroidUtils.firstOf(
                    valueUpdater.updateValue(
                            MemoryStateValueUpdater.UpdateFlow.GET_DEVICE,
                            configName,
                            fetchedValue,
                            null,
                            serverTimestamp,
                            mobileConfigValueSource,
                            null))) {
                client.mAsyncWorkManager.mStorageCacheWriter.writeToStorageAsync(StorageCacheWriteReason.GET_DEVICE_VALUE, null);
            }

            // Memory state is re-read after the update to log a freshness event describing the
            // value actually stored, which may differ from fetchedValue.
            final ValueInfo cachedValueInfoAgain = cachedValues.getValueInfo(configName);
            if (cachedValueInfoAgain != null) {
                Context appContext = client.mAppContext;
                ValueType deviceValueType = initializer.mDeviceValueType;
                final long getDeviceValueLatencyNanos = AndroidUtils.nanoTime(timeUnitNanoSeconds) - getDeviceValueStartNano;
                final long getDeviceValueCpuLatencyNanos = CollectionUtils.threadCpuTime(timeUnitNanoSeconds) - getDeviceValueStartCpuNanos;
                String defaultSourceName = Source.DEFAULT_VALUE.name();
                ValueLoggingIdPair updatedPair = cachedValueInfoAgain.mPairToReturn;
                boolean isDefaultValue;
                // A value counts as default when its source is DEFAULT_VALUE or its service source
                // string is one of ClientTelemetryHelper's default source strings; only
                // non-default values report a server timestamp, and -1 means none.
                if (!defaultSourceName.equals(updatedPair.mSource.name())) {
                    isDefaultValue = ClientTelemetryHelper.defaultValueSourceStrings.contains(
                            DeviceConfigClientUtil.sourceToString(updatedPair.mMobileConfigValueSource.getSource()));
                } else {
                    isDefaultValue = true;
                }
                String mobileConfigSourceName = null;
                if (!isDefaultValue) {
                    long currentServerEvalTimestamp = cachedValueInfoAgain.mPairToReturn.mServerEvalTimestamp;
                    if (currentServerEvalTimestamp != -1L) {
                        serverEvalTimestamp = currentServerEvalTimestamp;
                    }
                }
                String valueString = String.valueOf(cachedValueInfoAgain.mPairToReturn.mValue);
                String sourceName = isDefaultValue ? defaultSourceName : cachedValueInfoAgain.mPairToReturn.mSource.name();
                ValueLoggingIdPair returnedPair = cachedValueInfoAgain.mPairToReturn;
                MobileConfigValueSource returnedMobileConfigSource = returnedPair.mMobileConfigValueSource;
                if (returnedMobileConfigSource != MobileConfigValueSource.UNKNOWN) {
                    mobileConfigSourceName = DeviceConfigClientUtil.sourceToString(returnedMobileConfigSource.getSource());
                }
                String loggingId = returnedPair.mLoggingId;
                Boolean sessionless = cachedValueInfoAgain.mSessionless;
                ValuePropagationMechanism valuePropagationMechanism = returnedPair.mValuePropagationMechanism;
                DeviceConfigClientEvent event = BooleanUtils.createEvent(appContext,
                        DeviceConfigClientSubEvent.GET_NEW_VALUE, DeviceConfigTelemetryLogger.sLoggingRateFreshness);
                if (event.mShouldLog) {
                    event.setValueTypeAndParam(deviceValueType, configName);
                    event.setValue(valueString);
                    event.setSource(sourceName);
                    event.setMobileConfigSource(mobileConfigSourceName);
                    event.setServerEvalTimestamp(serverEvalTimestamp);
                    event.setLatencyNanos(getDeviceValueLatencyNanos);
                    event.setCpuLatency(getDeviceValueCpuLatencyNanos);
                    event.setLoggingId(loggingId);
                    event.setSessionless(sessionless);
                    event.setReactBundleVersion(DeviceConfigTelemetryLogger.sOtaVersion);
                    event.setValuePropagationMechanism(valuePropagationMechanism);
                    event.setProcessName(DeviceConfigTelemetryLogger.sProcessName);
                    event.logIfEnabled();
                }
            }

            client.mDebugCache.logGet(
                    fetchedValue,
                    configName,
                    fetchedSourceName);
            // The caller receives the value returned by the service, not the possibly different
            // stored one.
            return fetchedValue;
        } catch (Exception ex) {
            DeviceConfigTelemetryLogger.logGetValueFailure(client.mAppContext,
                    initializer.mDeviceValueType,
                    ex,
                    configName);
            // Any exception stores and returns the schema default, so the device type's telemetry
            // records a failure but callers still get a value.
            return client.getDefaultValue(valueUpdater, initializer, configName);
        }
    }

    /** getDeviceValue typed by the value type of its arguments. */
    @SuppressWarnings("unchecked")
    public static <T> T getTypedDeviceValue(DeviceConfigClient client, MemoryStateValueSupplier<T> cachedValues,
            MemoryStateValueUpdater<T> valueUpdater, TypeInfo<T> initializer, String configName) {
        // Unchecked cast: a TypeInfo whose service supplier yields another type fails only where
        // the caller uses the result.
        return (T) getDeviceValue(client, cachedValues, valueUpdater, initializer, configName);
    }

    /**
     * Resolves the schema default and stores it through the DEFAULT flow with no logging id,
     * timestamp -1 and UNKNOWN source, so later reads find an entry instead of resolving the
     * default again.
     */
    private Object getDefaultValue(MemoryStateValueUpdater valueUpdater, TypeInfo initializer, String configName) {
        final Object defaultValue = initializer.mDefaultSupplier.apply(configName);
        valueUpdater.updateValue(MemoryStateValueUpdater.UpdateFlow.DEFAULT, configName, defaultValue, null, -1L, MobileConfigValueSource.UNKNOWN, null);
        mDebugCache.logGet(
                defaultValue,
                configName,
                Source.DEFAULT_VALUE.name());
        return defaultValue;
    }

    /**
     * Runs once during construction, after the memory state and exposure handler exist. It checks
     * that the internal configs are present, decides mUseOta, applies logging sampling rates, and
     * pushes the debug-environment flag to the updaters and ParamFetcher.
     */
    private void loadConfigOverrides() {
        String[] configsToCheck = {
            "oculus_shared_deviceconfig_sessionless",
            "oculus_shared_deviceconfig",
            "mdcc_needle_check"
        };
        ParamsMap paramsMap = mParamsMap;
        boolean configSetMissing = true;
        if (paramsMap.mParamNamesByConfig != null) {
            configSetMissing = false;
            // Stops at the first missing config; a null index also counts as missing, so the event
            // is logged at most once per client.
            int i = 0;
            while (true) {
                if (!paramsMap.mParamNamesByConfig.containsKey(configsToCheck[i])) {
                    configSetMissing = true;
                    break;
                } else if (++i >= configsToCheck.length) {
                    break;
                }
            }
        }
        if (configSetMissing) {
            String error =
                    "One or more of DeviceConfig's internal params are missing. Please fix the"
                            + " APK's build.";
            DeviceConfigClientEvent event =
                    new DeviceConfigClientEvent(
                            mAppContext,
                            DeviceConfigClientSubEvent.INTERNAL_PARAMS_MISSING,
                            DeviceConfigTelemetryLogger.sLoggingRateDebug);
            if (CollectionUtils.shouldLogEvent(
                    event, DeviceConfigClientSubEvent.INTERNAL_PARAMS_MISSING, error, DeviceConfigTelemetryLogger.TAG)) {
                event.setErrorMsg(error);
                BooleanUtils.logEvent(event);
            }
        }
        MemoryStateValueSupplier<Boolean> supplier = mMemoryState.mBooleanValueSupplier;
        Object cachedValue =
                mParamsMap.getBooleanParam(mAppContext, LIMIT_REACT_NATIVE_OTA_PACKAGES_PARAM);
        ValueInfo cachedValueInfo = supplier.getValueInfo(LIMIT_REACT_NATIVE_OTA_PACKAGES_PARAM);
        // The memory-state value wins over the params-map default; this read logs no exposure,
        // unlike isBooleanParamEnabled.
        Object value = cachedValueInfo != null ? cachedValueInfo.mPairToReturn.mValue : cachedValue;
        if (AndroidUtils.toBoolean(value)) {
            MemoryStateValueSupplier<String> supplier2 = mMemoryState.mStringValueSupplier;
            Object cachedValue2 =
                    mParamsMap.getStringParam(mAppContext, REACT_NATIVE_OTA_PACKAGES);
            ValueInfo cachedValueInfo2 =
                    supplier2.getValueInfo(REACT_NATIVE_OTA_PACKAGES);
            Object value4 =
                    cachedValueInfo2 != null
                            ? cachedValueInfo2.mPairToReturn.mValue
                            : cachedValue2;
            // With the limit on, OTA is used only when the package appears exactly in the comma
            // list; with the limit off, every package uses OTA.
            mUseOta = CollectionUtils.toSet(((String) value4).split(","))
                    .contains(mAppContext.getPackageName());
        } else {
            mUseOta = true;
        }
        // Each rate is applied only when its param is in the params map and its value is above
        // zero. The rates are static fields, so the last client constructed in the process sets
        // them for all.
        if (mParamsMap.mParamsMapEntries.get(LOGGING_RATE_DEBUG_PARAM) != null) {
            double debugSamplingRate = BooleanUtils.getDoubleParam(this, LOGGING_RATE_DEBUG_PARAM);
            if (debugSamplingRate <= 0.0d) {
                Log2.info(DeviceConfigTelemetryLogger.TAG, "Failed to set debug sampling rate, must be greater than 0.");
            } else {
                DeviceConfigTelemetryLogger.sLoggingRateDebug = (float) debugSamplingRate;
            }
        }
        if (mParamsMap.mParamsMapEntries.get(LOGGING_RATE_SUCCESS_PARAM) != null) {
            double successSamplingRate = BooleanUtils.getDoubleParam(this, LOGGING_RATE_SUCCESS_PARAM);
            if (successSamplingRate <= 0.0d) {
                Log2.info(DeviceConfigTelemetryLogger.TAG, "Failed to set success sampling rate, must be greater than 0.");
            } else {
                DeviceConfigTelemetryLogger.sLoggingRateSuccess = (float) successSamplingRate;
            }
        }
        if (mParamsMap.mParamsMapEntries.get(LOGGING_RATE_ERROR_PARAM) != null) {
            double errorSamplingRate = BooleanUtils.getDoubleParam(this, LOGGING_RATE_ERROR_PARAM);
            if (errorSamplingRate <= 0.0d) {
                Log2.info(DeviceConfigTelemetryLogger.TAG, "Failed to set error sampling rate, must be greater than 0.");
            } else {
                DeviceConfigTelemetryLogger.sLoggingRateError = (float) errorSamplingRate;
            }
        }
        if (mParamsMap.mParamsMapEntries.get(LOGGING_RATE_EXPOSURE_PARAM) != null) {
            double exposureSamplingRate = BooleanUtils.getDoubleParam(this, LOGGING_RATE_EXPOSURE_PARAM);
            if (exposureSamplingRate <= 0.0d) {
                Log2.info(DeviceConfigTelemetryLogger.TAG, "Failed to set exposure sampling rate, must be greater than 0.");
            } else {
                DeviceConfigTelemetryLogger.sLoggingRateExposure = (float) exposureSamplingRate;
            }
        }
        if (mParamsMap.mParamsMapEntries.get(LOGGING_RATE_FRESHNESS_PARAM) != null) {
            double freshnessSamplingRate = BooleanUtils.getDoubleParam(this, LOGGING_RATE_FRESHNESS_PARAM);
            if (freshnessSamplingRate <= 0.0d) {
                Log2.info(DeviceConfigTelemetryLogger.TAG, "Failed to set freshness sampling rate, must be greater than 0.");
            } else {
                DeviceConfigTelemetryLogger.sLoggingRateFreshness = (float) freshnessSamplingRate;
            }
        }
        // The same flag goes to all four typed updaters and to ParamFetcher, which uses it to
        // decide whether to print the fetch summary.
        boolean oDebugEnvironmentFlag = isDebugEnvironment();
        ConfigMemoryState memoryState = mMemoryState;
        memoryState.mBooleanValueUpdater.mIsDebugEnvironment = oDebugEnvironmentFlag;
        memoryState.mDoubleValueUpdater.mIsDebugEnvironment = oDebugEnvironmentFlag;
        memoryState.mLongValueUpdater.mIsDebugEnvironment = oDebugEnvironmentFlag;
        memoryState.mStringValueUpdater.mIsDebugEnvironment = oDebugEnvironmentFlag;
        mParamFetcher.mIsDebugEnvironment = oDebugEnvironmentFlag;
    }

    public final boolean isDebugEnvironment() {
        // Any build type other than "user" counts as a debug environment; on user builds the
        // is_employee value decides, read from memory state first, then the params-map default.
        if (!"user".equals(Build.TYPE)) {
            return true;
        }
        MemoryStateValueSupplier<Boolean> supplier = mMemoryState.mBooleanValueSupplier;
        Object cachedValue =
                mParamsMap.getBooleanParam(mAppContext, IS_EMPLOYEE_PARAM);
        ValueInfo cachedValueInfo = supplier.getValueInfo(IS_EMPLOYEE_PARAM);
        if (!AndroidUtils.toBoolean(
                cachedValueInfo != null ? cachedValueInfo.mPairToReturn.mValue : cachedValue)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only for the call that moves the state from its first status to SUBSCRIBING and
     * starts the work without throwing; all other calls return false. A callback is registered at
     * most once. When subscription has already succeeded, the callback is invoked at once on the
     * caller's thread, outside the lock.
     */
    public final boolean subscribe(@Nullable DeviceConfigCallback callback) {
        boolean subscribeStarted;
        try {
            Trace.beginSection("DeviceConfigClient.subscribe");
            SubscribeHandler subscribeHandler = this.mSubscribeHandler;
            SubscribeState subscribeState = subscribeHandler.mSubscribeState;
            SubscribeState.SubscribeCallStatus status;
            synchronized (subscribeState) {
                if (callback != null && !subscribeState.mCallbacks.contains(callback)) {
                    subscribeState.mCallbacks.add(callback);
                }
                // Ordinals are handled as 0 (start subscribing, reset failure count), 1 (already
                // subscribing) and 2 (succeeded); any other status throws an
                // IllegalStateException.
                int ordinal = subscribeState.mSubscribeStatus.ordinal();
                if (ordinal == 0) {
                    subscribeState.mSubscribeFailedCount = 0;
                    subscribeState.mSubscribeStatus = SubscribeStatus.SUBSCRIBING;
                    status = SubscribeState.SubscribeCallStatus.JustSubscribing;
                } else if (ordinal == 1) {
                    status = SubscribeState.SubscribeCallStatus.AlreadySubscribing;
                } else if (ordinal == 2) {
                    status = SubscribeState.SubscribeCallStatus.Succeeded;
                } else {
                    throw CollectionUtils.newIllegalState("Unrecognized SubscribeStatus");
                }
            }
            subscribeStarted = false;
            if (status != SubscribeState.SubscribeCallStatus.JustSubscribing) {
                Log2.verbose("SubscribeHandler", "Subscribe() already called");
                if (callback != null && status == SubscribeState.SubscribeCallStatus.Succeeded) {
                    callback.onSubscribeSuccess();
                }
            } else {
                DeviceConfigCallback mainCallback = subscribeHandler.mSubscribeState.mMainCallback;
                try {
                    long subscribeStartNano = AndroidUtils.nanoTime(TimeUnit.NANOSECONDS);
                    SubscribeHandler.SubscribeCallback subscribeCallback =
                            subscribeHandler.new SubscribeCallback(mainCallback, subscribeStartNano);
                    MobileConfigClient mobileConfigClient = subscribeHandler.mMobileConfigClient;
                    if (mobileConfigClient != null) {
                        // The verifier runnable is scheduled on a new single-purpose executor
                        // after SUBSCRIBE_CHECK_DELAY_IN_MS, before the subscribe request itself
                        // is sent; without a service client neither happens, yet the call still
                        // reports success.
                        mobileConfigClient.mServiceAPIPicker = subscribeHandler.mAPIPicker;
                        (subscribeHandler.mSubscribeExecutor = StaticUtilWrapper.createScheduledExecutorService(new NamedDaemonSchedulerFactory("Subscribe")))
                                .schedule(subscribeHandler.new SubscribeVerifierRunnable(subscribeCallback),
                                SubscribeHandler.SUBSCRIBE_CHECK_DELAY_IN_MS, TimeUnit.MILLISECONDS);
                        SubscribeHandler.subscribe(subscribeCallback, subscribeHandler);
                    }
                    subscribeStarted = true;
                } catch (Exception e) {
                    // A throw while starting is logged as a subscribe failure carrying the failure
                    // count and, in the extra JSON, the success count; the main callback is told,
                    // not the caller's callback.
                    Context context = subscribeHandler.mContext;
                    SubscribeState failedState = subscribeHandler.mSubscribeState;
                    int subscribeFailedCount = failedState.mSubscribeFailedCount;
                    int subscribeSucceededCount = failedState.mSubscribeSucceededCount;
                    DeviceConfigClientEvent event = new DeviceConfigClientEvent(context,
                            DeviceConfigClientSubEvent.SUBSCRIBE_FAILURE, DeviceConfigTelemetryLogger.sLoggingRateError);
                    String tag = DeviceConfigTelemetryLogger.TAG;
                    Log2.error(tag, "subscribe() threw an exception", e);
                    event.mShouldLogCalled = true;
                    if (event.mShouldLog) {
                        JSONObject extra = CollectionUtils2.newJsonObject();
                        try {
                            extra.put("subscribeSuccessCount", subscribeSucceededCount);
                        } catch (JSONException jsonException) {
                            Log2.errorWithCause(tag, jsonException, "logSubscribeFailure: Exception while constructing json.");
                        }
                        event.setException(e);
                        event.setSubscribeFailedCount(subscribeFailedCount);
                        event.setReactBundleVersion(DeviceConfigTelemetryLogger.sOtaVersion);
                        event.setExtra(extra);
                        event.logIfEnabled();
                    }
                    mainCallback.onSubscribeFailure("subscribe() threw an exception");
                }
            }
        } finally {
            Trace.endSection();
        }
        return subscribeStarted;
    }

    /**
     * Uses default Configuration and no injected client, so the full constructor creates a
     * MrMobileConfigClient for the resolved service package.
     */
    public DeviceConfigClient(
            Context context,
            IDeviceConfigOtaHelper otaHelper,
            @Nullable Set<String> configBlocklist) {
        this(context, new Configuration(), null, otaHelper, configBlocklist);
    }

    public DeviceConfigClient(
            Context context,
            Configuration configuration,
            @Nullable MobileConfigClient mobileConfigClient,
            IDeviceConfigOtaHelper otaHelper,
            @Nullable Set<String> configBlocklist) {
        Log2.info(TAG, "Start to initialize DeviceConfigClient Instance.");
        Trace.beginSection("DeviceConfigClient.init");
        final long startNano = AndroidUtils.nanoTime(TimeUnit.NANOSECONDS);
        final Context contextArg = context.getApplicationContext();
        // When the caller's context uses device-protected storage but the application context does
        // not, a device-protected context is created so the cache is read from and written to the
        // same storage area as the caller's.
        mAppContext = context.isDeviceProtectedStorage() && !contextArg.isDeviceProtectedStorage()
                ? contextArg.createDeviceProtectedStorageContext() : contextArg;
        sInUse.incrementAndGet();
        final String processName = Application.getProcessName();
        if (processName != null) {
            DeviceConfigTelemetryLogger.sProcessName = processName;
        }
        String servicePackage = Configuration.getServicePackage();
        ApiPickerCallback apiPickerCallback = new ApiPickerCallback(this);
        // If the API picker already knows the service version, the version callback is run now on
        // the constructor's thread.
        mMobileConfigServiceAPIPicker = new APIPicker(mAppContext, servicePackage, new SubscribeCheckCallable(this));
        if (mMobileConfigServiceAPIPicker.mServicePackageVersion != null) {
            apiPickerCallback.onVersionAvailable(mMobileConfigServiceAPIPicker.mServicePackageVersion);
        }
        mMobileConfigClient = mobileConfigClient == null ? new MrMobileConfigClient(mAppContext, servicePackage) : mobileConfigClient;
        mSessionInfo.put("session_info_decorator_client_version", String.valueOf(CLIENT_VERSION));
        mSessionInfo.put("session_info_app_native_version", "85.0.0.318.1712");
        mConfigBlocklist = configBlocklist;
        Trace.beginSection("DeviceConfigClient.loadParamsMap");
        // The params map must be loaded before initMemoryState, which keeps only cached params
        // listed in its entries.
        mParamsMap = ParamsMapLoader.loadParamsMap(mAppContext, mMobileConfigClient, otaHelper, configBlocklist);
        Trace.endSection();
        initMemoryState();
        Log2.info(TAG, "Successfully created the MemoryState from the StorageCache.");
        mDeviceConfigClientDebugHelper = new DeviceConfigClientDebugHelper(mAppContext, mMemoryState);
        final UpdatedValueConsumers consumers = new UpdatedValueConsumers(
                new BooleanValueConsumer(this),
                new DoubleValueConsumer(this),
                new LongValueConsumer(this),
                new StringValueConsumer(this)
        );
        // Typed descriptors must exist before loadConfigOverrides and isBooleanParamEnabled run,
        // because those paths read the per-type info from mMDCTypes.
        mMDCTypes = BooleanUtils.createMDCTypes(
                this,
                ValueType.BOOLEAN,
                ValueType.DEVICE_BOOLEAN,
                ValueType.ONTHEFLY_BOOLEAN);
        mParamFetcher = new ParamFetcher(mAppContext, this.mMemoryState, consumers, mParamsMap);
        mAsyncWorkManager = new AsyncWorkManager();
        APIPicker.Version version = mMobileConfigServiceAPIPicker.mServicePackageVersion;
        // Multiple-exposure logging is enabled only when the service version is known and at least
        // the multiple-exposure threshold.
        final boolean supportsLogExposure = version != null
                && !AndroidUtils.isLessThan(version, APIPicker.VERSION_LOG_MULTIPLE_EXPOSURES);
        mExposureHandler = new ExposureHandler(mAppContext, mMobileConfigClient, mAsyncWorkManager, mParamsMap, supportsLogExposure);
        loadConfigOverrides();
        boolean useAidlForConfigChangeNotifications = false;
        APIPicker.Version version2 = mMobileConfigServiceAPIPicker.mServicePackageVersion;
        // AIDL notifications need a known service version at least the AIDL-callback threshold and
        // shouldUseAidlForConfigChanges; otherwise the content-observer path is used.
        if (version2 != null
                && APIPicker.Version.compareVersions(version2, APIPicker.VERSION_USE_AIDL_CHANGE_CALLBACK) >= 0
                && shouldUseAidlForConfigChanges(mAppContext)) {
            Log2.debug(TAG, "Using AIDL for config change notifications");
            useAidlForConfigChangeNotifications = true;
            mSessionInfo.put("session_info_use_aidl_for_config_change_notification", String.valueOf(true));
        } else {
            Log2.debug(TAG, "Using ContentObserver for config change notifications");
        }
        mSubscribeSuccessFuture = new CompletableFuture<>();
        mServiceConnectedFuture = new CompletableFuture<>();
        mSubscribeHandler = new SubscribeHandler(
                mAppContext, this.mMobileConfigClient, mParamsMap, mSessionInfo,
                mConfigBlocklist, mAsyncWorkManager, mMobileConfigServiceAPIPicker,
                otaHelper, mUseOta, useAidlForConfigChangeNotifications,
                mSubscribeSuccessFuture, mServiceConnectedFuture);
        // Registered after mSubscribeHandler is assigned, since the listener is given the handler.
        AndroidUtils.registerConfigChangeListener(
                mAppContext, mAsyncWorkManager, this, this.mSubscribeHandler);
        if (isBooleanParamEnabled(this, SHOULD_SCHEDULE_CHANGE_SAFETY_TEST_PARAM)) {
            ChangeSafetyTestLogging testLogging = new ChangeSafetyTestLogging(
                    mAppContext, mAsyncWorkManager, this);
            mAsyncWorkManager.scheduleWork(testLogging, ChangeSafetyTestLogging.CHANGE_SAFETY_TEST_LOGGING_DELAY.toMillis());
        }
        // Read from the memory state loaded above, so it reflects the cached value or the schema
        // default, not a fresh fetch.
        mShouldGetDeviceAPIWaitOnlyForServiceConnection = isBooleanParamEnabled(
                this, SHOULD_GET_DEVICE_API_WAIT_ONLY_FOR_SERVICE_CONNECTION_PARAM);
        long durationNanos = AndroidUtils.nanoTime(TimeUnit.NANOSECONDS) - startNano;
        DeviceConfigTelemetryLogger.logClientInstanceCreated(
                mAppContext,
                mMemoryState.mMemoryStateSourceVersion.toString(),
                useAidlForConfigChangeNotifications ? "aidl" : "ContentObserver",
                mShouldGetDeviceAPIWaitOnlyForServiceConnection ? "service_connection" : "subscribe_success",
                durationNanos);
        Log2.info(TAG, "Initialized DeviceConfigClient Instance");
        Trace.endSection();
    }

    public static void signalFullStorageCacheUpdate(final DeviceConfigClient client) {
        // Safe to call repeatedly: getAndSet only reports whether this is the first signal, and
        // completing an already completed future has no effect.
        boolean wasCompleteAlready = client.mFullStorageCacheUpdateComplete.getAndSet(true);
        Log2.infof("DeviceConfigClient", "signalFullStorageCacheUpdate: updated full storage cache. first time = %s", !wasCompleteAlready);
        client.mFullStorageCacheUpdateSignal.complete(true);
    }

    // Builds the memory state from the V2 storage cache, falling back to the V1 cache.
    private void initMemoryState() {
        Trace.beginSection("DeviceConfigClient.initMemoryState");
        final Context context = mAppContext;
        final ParamsMap paramsMap = mParamsMap;
        String tag = ConfigStorageAdapter.TAG;
        Log2.info(tag, "Calling createMemoryStateFromStorageCache");
        Map<String, ParamEntry> paramsMapEntries = paramsMap.mParamsMapEntries;
        // The new state is filled from storage and assigned to mMemoryState only at the end, after
        // all cached params have been converted.
        final ConfigMemoryState memoryState = new ConfigMemoryState(context, paramsMapEntries);
        StorageInternalRepresentation representation = ConfigStorageCacheV2.readCache(context);
        memoryState.mMemoryStateSourceVersion = ConfigMemoryState.ClientCacheVersion.V2;
        // A V2 cache without a params map version counts as absent, and the V1 cache is read
        // instead; the source version recorded matches the cache used.
        if (representation == null || representation.ParamsMapVersion == null) {
            Log2.info(tag, "V2 storage cache does not exist, falling back to V1");
            representation = ConfigStorageCache.read(context);
            memoryState.mMemoryStateSourceVersion = ConfigMemoryState.ClientCacheVersion.V1;
        }
        String paramsMapVersion = representation.ParamsMapVersion;
        if (paramsMapVersion != null) {
            memoryState.mParamsMapVersion = paramsMapVersion;
        }
        DeviceConfigClientEvent event;
        // An empty cache logs CACHE_CREATED at rate 1.0, i.e. unsampled.
        if (representation.Params.isEmpty()) {
            event = BooleanUtils.createEvent(context, DeviceConfigClientSubEvent.CACHE_CREATED, 1.0F);
            if (event.mShouldLog) {
                event.logIfEnabled();
            }
        } else {
            ArrayList<String> removedParams = CollectionUtils.newList();
            for (StorageParam param : representation.Params) {
                String name = param.mName;
                ParamEntry entry = paramsMapEntries.get(name);
                // Cached params no longer in the params map are skipped and reported together in
                // one PARAMS_REMOVED_FROM_CACHE event.
                if (entry == null) {
                    removedParams.add(name);
                    continue;
                }
                String value = param.mValue;
                // This sentinel value means the cached param uses its schema default, which is
                // resolved from the params map instead of being parsed.
                boolean useSchemaDefault = "__USE__SCHEMA__DEFAULT__".equals(value);
                String loggingId = param.mLoggingId;
                long serverEvalTimestamp = param.mServerEvalTimestamp;
                MobileConfigValueSource mobileConfigValueSource = param.mMobileConfigValueSource;
                if (mobileConfigValueSource == null) {
                    mobileConfigValueSource = MobileConfigValueSource.UNKNOWN;
                }
                ValuePropagationMechanism valuePropagationMechanism = param.mValuePropagationMechanism;
                if (valuePropagationMechanism == null) {
                    valuePropagationMechanism = ValuePropagationMechanism.UNKNOWN;
                }
                boolean sessionless = AndroidUtils.unboxBoolean(entry.sessionless);
                int type = entry.type;
                String typeName;
                // An entry type outside 0 to 4 throws out of this switch, which sits outside the
                // conversion try, and so out of the constructor. Type 0 maps to "null", which
                // reaches the incorrect-type warning below.
                switch (type) {
                    case 0:
                        typeName = "NULL";
                        break;
                    case 1:
                        typeName = "BOOLEAN";
                        break;
                    case 2:
                        typeName = "LONG";
                        break;
                    case 3:
                        typeName = "STRING";
                        break;
                    case 4:
                        typeName = "DOUBLE";
                        break;
                    default:
                        throw BooleanUtils.newFormattedException("%d is not a MobileConfigParamType", BooleanUtils.boxInt(type));
                }
                String typeString = typeName.toLowerCase(Locale.US);
                try {
                    // Every converted value is stored with Source.CACHED and the cached logging
                    // id, timestamp, source and propagation mechanism; parse failures are logged
                    // and that param is skipped.
                    switch (typeString) {
                        case "double":
                            {
                                double doubleValue;
                                if (useSchemaDefault) {
                                    Object defaultValue = ParamsMap.resolveParamDefault(context, paramsMap, name);
                                    doubleValue = defaultValue instanceof Double ? (Double) defaultValue : ParamsMap.DEFAULT_DOUBLE;
                                } else {
                                    doubleValue = Double.parseDouble(value);
                                }
                                memoryState.mDoubleValues.put(name, new ValueInfo<>(doubleValue, loggingId, sessionless,
                                        Source.CACHED, serverEvalTimestamp, mobileConfigValueSource, valuePropagationMechanism));
                                continue;
                            }
                        case "string":
                            {
                                String stringValue = useSchemaDefault ? paramsMap.getStringParam(context, name) : value;
                                memoryState.mStringValues.put(name, new ValueInfo<>(stringValue, loggingId, sessionless,
                                        Source.CACHED, serverEvalTimestamp, mobileConfigValueSource, valuePropagationMechanism));
                                continue;
                            }
                        case "long":
                            {
                                long longValue;
                                if (useSchemaDefault) {
                                    Object defaultValue = ParamsMap.resolveParamDefault(context, paramsMap, name);
                                    longValue = defaultValue instanceof Long ? (Long) defaultValue : ParamsMap.DEFAULT_LONG;
                                } else {
                                    longValue = Long.parseLong(value);
                                }
                                memoryState.mLongValues.put(name, new ValueInfo<>(longValue, loggingId, sessionless,
                                        Source.CACHED, serverEvalTimestamp, mobileConfigValueSource, valuePropagationMechanism));
                                continue;
                            }
                        case "boolean":
                            {
                                boolean booleanValue;
                                if (!useSchemaDefault) {
                                    // Only "true" or "false", ignoring case, are accepted; for
                                    // example "1" throws here, is logged, and the param stays out
                                    // of the memory state.
                                    if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                                        throw new Exception("Invalid boolean value");
                                    }
                                    booleanValue = Boolean.parseBoolean(value);
                                } else {
                                    booleanValue = paramsMap.getBooleanParam(context, name);
                                }
                                memoryState.mBooleanValues.put(name, new ValueInfo<>(booleanValue, loggingId, sessionless,
                                        Source.CACHED, serverEvalTimestamp, mobileConfigValueSource, valuePropagationMechanism));
                                continue;
                            }
                        default:
                            break;
                    }
                    Log2.warnf(tag, "incorrect type '%s' in cached Config Param '%s' with value '%s'", typeString, name, value);
                } catch (Exception e) {
                    Object[] args = {value, typeString, name};
                    if (LoggingUtils.isErrorLoggable()) {
                        Log2.error(tag,
                                StringFormatUtil.formatStrLocaleSafe("Could not convert value '%s' to type '%s' in cached Config Param '%s'",
                                args), e);
                    }
                }
            }
            if (!removedParams.isEmpty()) {
                String removedParamNames = TextUtils.join(",", removedParams);
                event = BooleanUtils.createEvent(context, DeviceConfigClientSubEvent.PARAMS_REMOVED_FROM_CACHE, 1.0F);
                if (event.mShouldLog) {
                    event.setParamName(removedParamNames);
                    event.logIfEnabled();
                }
            }
        }
        mMemoryState = memoryState;
        Trace.endSection();
    }

    private class LongValueConsumer
            implements TriConsumer<String, ValueLoggingIdPair<Long>, Boolean> {

        private final DeviceConfigClient mClient;

        private LongValueConsumer(DeviceConfigClient client) {
            this.mClient = client;
        }

        @Override
        public void accept(String key, ValueLoggingIdPair<Long> pair, Boolean force) {
            this.mClient
                    .mDeviceConfigClientDebugHelper
                    .mLongsUpdateListener
                    .onUpdated(key, pair, force.booleanValue());
            new RemoveIncompleteLongRequest(mClient).accept(key, pair, force);
        }
    }

    /**
     * Returns a future that is failed at once for an invalid type and completed at once from an
     * acceptable cached value; otherwise it is appended to this config's list in the given pending
     * map. Each completion or failure is wrapped in an MDCFuture that carries the policy and
     * telemetry context.
     */
    public static <T> MDCFuture<T> getValueFuture(
            DeviceConfigClient client, MDCGetPolicy getPolicy, MemoryStateValueSupplier<T> cachedValues,
            TypeInfo<T> initializer, String configName, Map unrelatedRequests) {
        TimeUnit timeUnitNanoSeconds = TimeUnit.NANOSECONDS;
        final long processValueRequestStartNanos = AndroidUtils.nanoTime(timeUnitNanoSeconds);
        final long processValueRequestStartCpuNanos = CollectionUtils.threadCpuTime(timeUnitNanoSeconds);
        try {
            final CompletableFuture futureToCreate = new CompletableFuture<>();
            MDCFuture completable = new MDCFuture<>(
                    client.mAppContext,
                    client.mExposureHandler,
                    getPolicy,
                    initializer,
                    client.mDebugCache,
                    initializer.mLatestValueType,
                    configName,
                    futureToCreate,
                    processValueRequestStartNanos,
                    processValueRequestStartCpuNanos);
            if (!client.isParamTypeValid(configName, initializer.mMobileConfigParamType)) {
                futureToCreate.completeExceptionally(CollectionUtils.newIllegalArgument("Invalid input param."));
                return completable;
            }

            final ValueInfo cachedValueInfo = cachedValues.getValueInfo(configName);
            if (cachedValueInfo != null) {
                ValueLoggingIdPair cachedPair = cachedValueInfo.mPairToReturn;
                // Whether a cached value is acceptable depends on the future's policy, the value's
                // service source and its source name, as judged by MDCFuture.canAcceptValue.
                if (MDCFuture.canAcceptValue(cachedPair.mMobileConfigValueSource, completable, cachedPair.mSource.name())) {
                    MDCFuture.completeWithValues(completable, cachedValueInfo.mPairToReturn, cachedValueInfo.mSessionless);
                    return completable;
                }
            }
            // No acceptable cached value yet: wait for the next update of this config.
            synchronized (client.mIncompleteGetServerRequestsLocker) {
                // The list is created on first use and futures are appended in request order;
                // removeIncompleteRequest later completes them when updates arrive.
                LinkedList requests = (LinkedList) unrelatedRequests.get(configName);
                if (requests == null) {
                    requests = new LinkedList<>();
                    unrelatedRequests.put(configName, requests);
                }
                requests.addLast(completable);
                return completable;
            }
        } catch (Exception ex) {
            // Any exception is logged and returned as a new MDCFuture whose underlying future has
            // already failed with that exception.
            DeviceConfigTelemetryLogger.logGetValueFailure(
                    client.mAppContext,
                    initializer.mLatestValueType,
                    ex,
                    configName);
            CompletableFuture defaultFuture = new CompletableFuture<>();
            defaultFuture.completeExceptionally(ex);
            return new MDCFuture<>(
                    client.mAppContext,
                    client.mExposureHandler,
                    getPolicy,
                    initializer,
                    client.mDebugCache,
                    initializer.mLatestValueType,
                    configName,
                    defaultFuture,
                    processValueRequestStartNanos,
                    processValueRequestStartCpuNanos);
        }
    }

    /**
     * Used with removeIf: test completes the future as a side effect and returns true so it is
     * removed; futures that cannot accept the value return false and keep waiting.
     */
    private static class RequestMatcher implements Predicate<MDCFuture> {
        private final DeviceConfigClient mClient;
        private final ValueLoggingIdPair mUpdatedValue;
        private final boolean mSessionless;

        public RequestMatcher(
                DeviceConfigClient client, ValueLoggingIdPair updatedValue, boolean sessionless) {
            this.mClient = client;
            this.mUpdatedValue = updatedValue;
            this.mSessionless = sessionless;
        }

        @Override
        public boolean test(MDCFuture future) {
            if (!MDCFuture.canAcceptValue(
                    mUpdatedValue.mMobileConfigValueSource,
                    future,
                    mUpdatedValue.mSource.name())) {
                return false;
            }
            MDCFuture.completeWithValues(future, mUpdatedValue, mSessionless);
            return true;
        }
    }

    public final long getLong(String configName) {
        final TypeInfo<Long> longInfo = mMDCTypes.mLongInfo;
        final Object value =
                getCachedValue(
                        mMemoryState.mLongValueSupplier,
                        mMemoryState.mLongValueUpdater,
                        longInfo,
                        configName)
                        .mValue;
        return CollectionUtils.unboxLong(value);
    }

    /**
     * Pairs a returned value with its logging id; the id is null for defaults and for values
     * returned with no logging id.
     */
    public static class Value<T> {
        public final T mValue;
        @Nullable public final String mLoggingId;

        public Value(T mValue, @Nullable String mLoggingId) {
            this.mValue = mValue;
            this.mLoggingId = mLoggingId;
        }

        @Override
        public final boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }
                Value<?> value = (Value) o;
                // Equal when both values are equal and both logging ids are equal or both null;
                // hashCode hashes the same two fields, keeping it consistent with equals.
                return mValue.equals(value.mValue) && ObjectsUtil.equals(mLoggingId, value.mLoggingId);
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return CollectionUtils.hash(mValue, mLoggingId);
        }

        @Override
        public final String toString() {
            return BooleanUtils.builderToString(CollectionUtils.newStringBuilder().append("Value{mValue=").append(mValue).append(", mLoggingId='").append(mLoggingId).append('\''));
        }
    }
}
