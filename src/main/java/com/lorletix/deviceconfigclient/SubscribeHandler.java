/*
 * Subscribes this client to the mobile config service and keeps retrying until that works or it
 * gives up. A SubscribeRunnable schedules a SubscribeVerifierRunnable 30 seconds ahead and then
 * calls the static subscribe, which picks which params map bytes to send. The verifier reads the
 * shared SubscribeState; if the client is still not subscribed, it counts a failure and schedules
 * another SubscribeRunnable with capped exponential backoff. That loop ends once subscribed, at
 * the failure limit, or when mSubscribeExecutor is null. SubscribeCallback receives the service's
 * results: it completes the two futures, registers content observers, starts async fetches and
 * forwards outcomes to the caller on the main thread.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.ThrowableUtils;
import app.parcel.ListUtils;
import app.parcel.Log2;
import app.parcel.ConfigEventLogger;
import app.parcel.MobileConfigClient;
import app.parcel.MobileConfigUris;
import app.parcel.ConfigContentObserver;
import app.parcel.MobileConfigCallback;
import app.parcel.MobileConfigChangeListener;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Trace;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.ota.IDeviceConfigOtaHelper;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.io.Closeable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mSubscribeState is also the lock for reading the status and for bumping the failure count; the
 * other mutable fields are read and written without locking.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class SubscribeHandler {
  public static final String TAG = "SubscribeHandler";
  /**
   * With the count starting at zero, counts 1 to 9 each schedule one more SubscribeRunnable and
   * count 10 ends the chain instead.
   */
  public static final int SUBSCRIBE_MAX_FAILURES = 10;

  public static final long RESUBSCRIBE_INITIAL_DELAY_IN_MS = TimeUnit.SECONDS.toMillis(5);
  /**
   * How long a verifier waits after each subscribe attempt before it checks whether that attempt
   * succeeded.
   */
  public static final long SUBSCRIBE_CHECK_DELAY_IN_MS = TimeUnit.SECONDS.toMillis(30);

  // Exponential backoff base:
  public static final long SUBSCRIBE_INITIAL_RETRY_DELAY_IN_MS = TimeUnit.SECONDS.toMillis(30);

  /**
   * Caps the backoff term: failure 6 would give 30 s * 2^5 = 960 s, so 900 s is used instead.
   */
  public static final long SUBSCRIBE_MAX_RETRY_DELAY_IN_MS = TimeUnit.SECONDS.toMillis(900);
  /**
   * Random extra delay in [0, 10 s), added after the cap, so a retry can wait up to just under 910
   * s.
   */
  public static final long SUBSCRIBE_MAX_RETRY_JITTER_IN_MS = TimeUnit.SECONDS.toMillis(10);
  public final SubscribeState mSubscribeState = new SubscribeState();

  public final ChangeListener mChangeListener = new ChangeListener();
  public final CompletableFuture<Void> mServiceConnectedFuture;
  public final CompletableFuture<Void> mSubscribeSuccessFuture;

  public final MobileConfigClient mMobileConfigClient;
  public final DeviceConfigClient.AsyncWorkManager mAsyncWorkManager;

  public final Context mContext;
  public final APIPicker mAPIPicker;

  public final IDeviceConfigOtaHelper mOtaHelper;
  public final boolean mUseOta;

  /**
   * When false, a successful subscribe neither registers change listeners nor starts the async
   * fetch.
   */
  public boolean mAutoFetchEnabled = true;
  /**
   * Null ends the retry chain, since both runnables check it before scheduling; the verifier sets
   * it to null on success or at the failure limit.
   */
  @Nullable public ScheduledExecutorService mSubscribeExecutor;
  public ParamsMap mParamsMap;
  /**
   * Only consulted when mAutoFetchEnabled is true.
   */
  public boolean mShouldAsyncFetch = true;
  public boolean mAIDLConfigChangeEnabled;
  /**
   * Makes listener registration happen at most once per handler, however many success callbacks
   * arrive.
   */
  public boolean mChangeListenersAdded = false;

  public final Map<String, String> mSessionInfo;
  public final @Nullable Set<String> mConfigBlocklist;

  public SubscribeHandler(
      Context context,
      MobileConfigClient mobileConfigClient,
      ParamsMap paramsMap,
      Map<String, String> sessionInfo,
      @Nullable Set<String> configBlocklist,
      DeviceConfigClient.AsyncWorkManager asyncWorkManager,
      APIPicker apiPicker,
      IDeviceConfigOtaHelper otaHelper,
      boolean useOTA,
      boolean aidlConfigChangeEnabled,
      CompletableFuture<Void> subscribeSuccessFuture,
      CompletableFuture<Void> serviceConnectedFuture) {
    mContext = context;
    mMobileConfigClient = mobileConfigClient;
    mParamsMap = paramsMap;
    mSessionInfo = sessionInfo;
    mConfigBlocklist = configBlocklist;
    mAsyncWorkManager = asyncWorkManager;
    mAPIPicker = apiPicker;
    mOtaHelper = otaHelper;
    mUseOta = useOTA;
    mAIDLConfigChangeEnabled = aidlConfigChangeEnabled;
    mSubscribeSuccessFuture = subscribeSuccessFuture;
    mServiceConnectedFuture = serviceConnectedFuture;
  }

  public class SubscribeRunnable implements Runnable {
    public final MobileConfigCallback mMobileConfigCallback;

    public SubscribeRunnable(MobileConfigCallback mobileConfigCallback) {
      mMobileConfigCallback = mobileConfigCallback;
    }

    @Override
    public final void run() {
      // An already subscribed client gets neither a new attempt nor a verifier, which stops the
      // chain here.
      if (isSubscribed()) {
        Log2.d(TAG, "Previous subscribe succeeded, will not execute scheduled subscribe retry");
        return;
      }
      try {
        // The verifier is scheduled before subscribe runs, so an attempt that throws or never
        // calls back is still checked 30 s later.
        ScheduledExecutorService subscribeExecutor = mSubscribeExecutor;
        if (subscribeExecutor != null) {
          subscribeExecutor.schedule(
              new SubscribeVerifierRunnable(mMobileConfigCallback),
              SUBSCRIBE_CHECK_DELAY_IN_MS,
              TimeUnit.MILLISECONDS);
        } else {
          DeviceConfigTelemetryLogger.logInternalError(mContext, "Null Subscribe Executor");
        }
        SubscribeHandler.subscribe(mMobileConfigCallback, SubscribeHandler.this);
      } catch (Throwable e) {
        // Any throwable, including one from subscribe, is logged here instead of escaping to the
        // executor.
        DeviceConfigTelemetryLogger.logInternalClientError(mContext, e);
      }
    }
  }

  public class SubscribeVerifierRunnable implements Runnable {
    public final MobileConfigCallback mMobileConfigCallback;

    public SubscribeVerifierRunnable(MobileConfigCallback mobileConfigCallback) {
      mMobileConfigCallback = mobileConfigCallback;
    }

    @Override
    public final void run() {
      try {
        Trace.beginSection("DeviceConfig.SubscribeVerifierRunnable");
        if (isSubscribed()) {
          Log2.i(TAG, "Detected a successful subscribe. Disable retry.");
          // Clearing the executor also stops any SubscribeRunnable still pending from scheduling
          // another verifier.
          mSubscribeExecutor = null;
          return;
        }

        int failureCount;
        // The increment is done under the lock so two verifiers cannot both read the same count.
        synchronized (mSubscribeState) {
          failureCount = ++mSubscribeState.mSubscribeFailedCount;
        }

        if (failureCount >= SUBSCRIBE_MAX_FAILURES) {
          DeviceConfigTelemetryLogger.logSubscribeFailure(
              mContext,
              "Max retries reached",
              failureCount,
              mSubscribeState.mSubscribeSucceededCount);
          // Set the executor to null so that the scheduler will not
          // start a recursive verifier runnable.
          mSubscribeExecutor = null;
          return;
        }

        DeviceConfigTelemetryLogger.logSubscribeFailure(
            mContext,
            "Retry subscribe",
            failureCount,
            mSubscribeState.mSubscribeSucceededCount);

        ScheduledExecutorService subscribeExecutor = mSubscribeExecutor;
        if (subscribeExecutor != null) {
          // Backoff doubles per failure: count 1 gives 30,000 ms, count 3 gives 120,000 ms, and
          // count 6 is capped at 900,000 ms, each plus jitter. The largest uncapped term, 30,000 *
          // 2^8 at count 9, fits easily in a long.
          long delay =
              Math.min(
                      SUBSCRIBE_MAX_RETRY_DELAY_IN_MS,
                      SUBSCRIBE_INITIAL_RETRY_DELAY_IN_MS * (long) Math.pow(2, failureCount - 1))
                  + (long) (SUBSCRIBE_MAX_RETRY_JITTER_IN_MS * Math.random());

          Log2.dFormatArray(
              TAG,
              "Did not get a successful subscribe in time. Trying again in %d milliseconds.",
              new Object[] {delay});

          subscribeExecutor.schedule(
              new SubscribeRunnable(mMobileConfigCallback), delay, TimeUnit.MILLISECONDS);
        } else {
          DeviceConfigTelemetryLogger.logInternalError(mContext, "Null Subscribe Executor");
        }
      } catch (Throwable e) {
        DeviceConfigTelemetryLogger.logInternalClientError(mContext, e);
      } finally {
        // Runs on every path, including the early returns, so each beginSection is matched.
        Trace.endSection();
      }
    }
  }

  /**
   * Status reads take the same lock as the verifier's count update.
   */
  public final boolean isSubscribed() {
    synchronized (mSubscribeState) {
      return BooleanUtils.isEqual(mSubscribeState.mSubscribeStatus, SubscribeStatus.SUCCEEDED);
    }
  }

  /**
   * mSubscribeStart must come from AndroidUtils.elapsedTime(TimeUnit.NANOSECONDS), because both
   * handlers subtract it from a new reading of that clock.
   */
  public class SubscribeCallback implements MobileConfigCallback {
    public final SubscribeHandler mSubscribeHandler = SubscribeHandler.this;
    public final DeviceConfigCallback mCallback;
    public final long mSubscribeStart;

    public SubscribeCallback(DeviceConfigCallback callback, long subscribeStart) {
      mCallback = callback;
      mSubscribeStart = subscribeStart;
    }

    @Override
    public final void onServiceConnected() {
      // The future acts as a once-only flag. The first call logs and completes it; later calls,
      // including the one from onSubscribeSuccess, do nothing.
      if (!mServiceConnectedFuture.isDone()) {
        long duration = AndroidUtils.elapsedTime(TimeUnit.NANOSECONDS) - mSubscribeStart;
        DeviceConfigClientEvent event =
            new DeviceConfigClientEvent(
                mContext,
                DeviceConfigClientSubEvent.SERVICE_CONNECTED,
                DeviceConfigTelemetryLogger.sLoggingRateSuccess);
        Log2.d(DeviceConfigTelemetryLogger.TAG, "onServiceConnected()");
        event.mShouldLogCalled = true;
        if (event.mShouldLog) {
          event.setDuration(duration);
          BooleanUtils.logEvent(event);
        }

        mServiceConnectedFuture.complete(null);
      }
    }

    @Override
    public final void onSubscribeError(@Nullable String errorMessage) {
      if (errorMessage == null) {
        errorMessage = "Unknown Subscribe Error";
      }
      // The counts are logged without taking the lock, so they show the values as seen at error
      // time.
      DeviceConfigTelemetryLogger.logSubscribeFailure(
          mContext,
          errorMessage,
          mSubscribeState.mSubscribeFailedCount,
          mSubscribeState.mSubscribeSucceededCount);

      final String message = errorMessage;
      // Posting to the main looper makes the caller's failure callback run on the main thread,
      // whichever thread reported the error.
      new Handler(mContext.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public final void run() {
                  mCallback.onSubscribeFailure(message);
                }
              });
    }

    @Override
    public final void onSubscribeSuccess() {
      // Called first so the service-connected future and event still happen if the service skipped
      // onServiceConnected; otherwise this is a no-op.
      onServiceConnected();

      // Both counts are taken once so the logged event sees one consistent pair.
      int subscribeFailedCount = mSubscribeState.mSubscribeFailedCount;
      int subscribeSucceededCount = mSubscribeState.mSubscribeSucceededCount;
      long duration = AndroidUtils.elapsedTime(TimeUnit.NANOSECONDS) - mSubscribeStart;
      DeviceConfigClientEvent event =
          new DeviceConfigClientEvent(
              mContext,
              DeviceConfigClientSubEvent.SUBSCRIBE_SUCCESS,
              DeviceConfigTelemetryLogger.sLoggingRateSuccess);
      event.mShouldLogCalled = true;
      if (event.mShouldLog) {
        JSONObject extraData = CollectionUtils2.newJSONObject();
        try {
          extraData.put("subscribeSuccessCount", subscribeSucceededCount);
        } catch (JSONException e) {
          Log2.logException(
              DeviceConfigTelemetryLogger.TAG,
              e,
              "logSubscribeSuccess: Exception while constructing json.");
        }
        event.setFailureCount(subscribeFailedCount);
        event.setDuration(duration);
        event.setOtaVersion(DeviceConfigTelemetryLogger.sOtaVersion);
        event.setExtraData(extraData);
        event.log();
      }

      if (mAutoFetchEnabled) {
        if (mMobileConfigClient == null) {
          Log2.w(TAG, "MobileConfig client is not initialized properly - Can't add change listeners.");
        } else if (mChangeListenersAdded) {
          Log2.v(TAG, "ChangeListeners have been already added.");
        } else {
          Trace.beginSection("DeviceConfigClient.addChangeListeners");
          Map<String, Set<String>> paramNamesByConfig = mParamsMap.mParamNamesByConfig;
          // If there is no config map, the loop gets an empty set and registers nothing, yet
          // mChangeListenersAdded still becomes true.
          Set<String> configIDs =
              paramNamesByConfig == null
                  ? Collections.unmodifiableSet(CollectionUtils.newHashSet())
                  : paramNamesByConfig.keySet();
          Iterator<String> iterator = configIDs.iterator();
          while (iterator.hasNext()) {
            String configID = AndroidUtils.nextString(iterator);
            Map<String, List<ConfigContentObserver>> observers =
                mMobileConfigClient.mMobileConfigContentObservers;
            // The whole per-config step, including the provider query, runs while holding the
            // shared observers map.
            synchronized (observers) {
              if (observers.containsKey(configID)) {
                boolean alreadyAdded = false;
                // ChangeListener does not override equals, so this finds this handler's own
                // mChangeListener by identity.
                for (ConfigContentObserver existing : observers.get(configID)) {
                  if (existing.listener.equals(mChangeListener)) {
                    alreadyAdded = true;
                    break;
                  }
                }
                if (alreadyAdded) {
                  ConfigEventLogger.log("addChangeListener", configID, "Already added", true);
                  continue;
                }
              }

              ConfigContentObserver observer =
                  new ConfigContentObserver(
                      mMobileConfigClient.mChangeListenerHandler, mChangeListener, configID);
              Uri baseUri = MobileConfigUris.BASE_URI;
              // For config "c1" this gives BASE_URI/c1/<current process name>. With
              // notifyForDescendants false, only that exact URI notifies the observer.
              Uri observerUri =
                  Uri.withAppendedPath(
                      Uri.withAppendedPath(baseUri, configID), Application.getProcessName());
              try {
                mMobileConfigClient
                    .mContext
                    .getContentResolver()
                    .registerContentObserver(observerUri, false, observer);
              } catch (SecurityException e) {
                mMobileConfigClient.reportException(e, "addChangeListener");
                ConfigEventLogger.log("addChangeListener", configID, "Service not running", false);
                Log2.e(
                    "MobileConfigBaseClient",
                    "Could not find mobileconfigservice; is the service running?",
                    e);
                // When registration is refused, nothing is added to the local list, and the loop
                // moves on to the next config.
                continue;
              }

              // The server only needs to be told about the first observer of a config.
              boolean addedInServer =
                  observers.containsKey(configID) && observers.get(configID).size() > 0;
              // addedInServer was computed before this observer is added, so it is true only if an
              // earlier observer exists. Only the first observer of a config sends the provider
              // query below.
              if (!observers.containsKey(configID)) {
                observers.put(configID, CollectionUtils.newArrayList());
              }
              List<ConfigContentObserver> configObservers = observers.get(configID);
              ListUtils.checkNotNull(configObservers);
              configObservers.add(observer);

              if (addedInServer) {
                ConfigEventLogger.log("addChangeListener", configID, "Already added in server", true);
              } else {
                try {
                  // An unstable client is used, and it is released on both the success path and
                  // the failure path below.
                  ContentProviderClient client =
                      mMobileConfigClient
                          .mContext
                          .getContentResolver()
                          .acquireUnstableContentProviderClient(baseUri);
                  if (client == null) {
                    mMobileConfigClient.reportError("addChangeListener: ContentProviderClient == null");
                    Log2.w(
                        "MobileConfigBaseClient",
                        "Content provider for the mobileconfig service not found");
                    ConfigEventLogger.log("addChangeListener", configID, "Service not found", false);
                    // The observer is already registered and listed at this point, so it stays in
                    // place even though the provider was not reached.
                    continue;
                  }
                  try {
                    // The config ID goes in as the selection and the process name as the sort
                    // order argument. The result is never read, only closed.
                    Closeable cursor =
                        client.query(
                            baseUri,
                            new String[0],
                            configID,
                            new String[0],
                            Application.getProcessName());
                    if (cursor != null) {
                      try {
                        cursor.close();
                      } catch (Exception ignored) {
                      }
                    }
                    ConfigEventLogger.log("addChangeListener", configID, "", true);
                  } catch (Throwable e) {
                    // On any failure the client is released first; a release error is attached as
                    // suppressed, and the original is rethrown to the catches below.
                    try {
                      client.release();
                    } catch (Throwable releaseError) {
                      ThrowableUtils.addSuppressed(e, releaseError);
                    }
                    throw e;
                  }
                  client.release();
                } catch (RemoteException | SecurityException e) {
                  // Provider failures are logged and the loop goes on; the observer registered
                  // locally for this config is kept.
                  mMobileConfigClient.reportException(e, "addChangeListener");
                  ConfigEventLogger.log("addChangeListener", configID, "Service not running", false);
                  Log2.e(
                      "MobileConfigBaseClient",
                      "Could not find mobileconfigservice; is the service running?",
                      e);
                } catch (NullPointerException e) {
                  mMobileConfigClient.reportException(e, "addChangeListener");
                  ConfigEventLogger.log(
                      "addChangeListener", configID, "NullPointerException", false);
                  Log2.e(
                      "MobileConfigBaseClient",
                      "addChangeListener: Caught NullPointerException, probably from mobileconfigservice.",
                      e);
                }
              }
            }
          }
          // Set after the loop whatever happened to each config, so a later success callback does
          // not retry the configs that were skipped.
          mChangeListenersAdded = true;
          Trace.endSection();
        }

        if (mShouldAsyncFetch) {
          // One fetch of every config runs after registration, apart from the per-config fetches
          // that the listener triggers.
          mAsyncWorkManager.mParamsFetcher.fetchAllConfigsAsync();
        }
      }

      // Avoid reusing the memory and make it available to GC.
      mParamsMap.mBaseParamsMapV2 = null;
      mParamsMap.mAddedParamsMapV2 = null;

      // The future completes before the callback is posted, so code waiting on it may run before
      // mCallback.onSubscribeSuccess.
      mSubscribeSuccessFuture.complete(null);

      new Handler(mContext.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public final void run() {
                  mCallback.onSubscribeSuccess();
                }
              });
    }
  }

  /**
   * Every content-observer notification becomes a fetch of that single config, tagged as coming
   * from the content observer.
   */
  @VisibleForTesting
  public class ChangeListener implements MobileConfigChangeListener {
    @Override
    public final void onConfigChanged(String configId) {
      mAsyncWorkManager.mParamsFetcher.fetchConfigAsync(
          DeviceConfigClient.ChangeNotificationSource.CONTENT_OBSERVER, Collections.singleton(configId));
    }
  }

  /**
   * Chooses between two service calls. The first sends both base and added maps; the second sends
   * only base bytes, taken from the OTA map or from the client's own params map text.
   */
  public static void subscribe(
          MobileConfigCallback callback, SubscribeHandler subscribeHandler) {
    ParamsMap paramsMap = subscribeHandler.mParamsMap;
    // The sentinel string marks a params map that has no known OTA version.
    boolean hasOtaVersion = !"##UNKNOWN_VERSION##".equals(paramsMap.mCurrentVersion);
    byte[] baseParamsMapV2;
    String baseParamsMap;
    // The added-map path needs all three conditions: a known version, an added map that is empty
    // or valid, and OTA use enabled.
    if (hasOtaVersion && paramsMap.mAddedParamsMapIsEmptyOrValid && subscribeHandler.mUseOta) {
      Log2.dFormat(
          TAG,
          "calling subscribe with addedparamsmap: %b",
          BooleanUtils.isNotNull(paramsMap.mAddedParamsMapV2));

      MobileConfigClient.subscribe(
              subscribeHandler.mMobileConfigClient,
              callback,
              subscribeHandler.mParamsMap.mBaseParamsMapV2,
              null,
              null,
              subscribeHandler.mParamsMap.mAddedParamsMapV2,
              subscribeHandler.mSessionInfo);
    } else {
      // A known version that fails the other checks still reuses the OTA base map, but sends no
      // added map.
      if (hasOtaVersion) {
        baseParamsMapV2 = paramsMap.mBaseParamsMapV2;
      } else {
        baseParamsMap = subscribeHandler.mMobileConfigClient.getParamsMapText("", false);
        if (baseParamsMap == null) {
          String errorMessage = "Can't fetch client params_map.txt";
          // No subscribe call is made here. The error goes through the callback, and any verifier
          // already scheduled still runs.
          callback.onSubscribeError(errorMessage);
          return;
        }
        // The text is encoded with the platform default charset.
        baseParamsMapV2 = baseParamsMap.getBytes();
      }

      MobileConfigClient.subscribe(
              subscribeHandler.mMobileConfigClient,
              callback,
              baseParamsMapV2,
              null,
              null,
              null,
              subscribeHandler.mSessionInfo);
    }
  }
};
