/*
 * Keeps an in-memory JSON map from each verified app ID to the installed version name of its
 * package. The map is built lazily on the first updateVersionMap call and then edited on each
 * install, update or uninstall. When a shared-preferences flag is set, the map is merged with a
 * cached file of entries in the form "native:ota", and stale entries are pruned. All map state
 * lives in one VersionMapSynchronizer guarded by its own monitor. Cache rewrites run on a
 * background executor, and registered listeners are notified after each change.
 */
package com.lorletix.deviceconfigservice.verifiedapps;

import app.parcel.AndroidUtils;
import app.parcel.AppContextHolder;
import parcel.AppUpdatesRegistry;
import app.parcel.BindingKey;
import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.DiRegistry;
import app.parcel.ListUtils;
import app.parcel.Log2;
import app.parcel.LogFlags;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.Pair;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(26)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigVersionInfoManager {
  /**
   * Resolved under context.getFilesDir() both when the cache is read during the first build and
   * when it is written by the background task.
   */
  public static final String OTA_VERSION_CACHE_FILE_NAME = "package_version.json";
  public static final String SUB_DIRECTORY_NAME = "deviceconfig";
  public static final String OTA_VERSION_CACHE_FILE_PATH = SUB_DIRECTORY_NAME + File.separator +
      OTA_VERSION_CACHE_FILE_NAME;
  public static final String GENERIC_JSON_EXCEPTION_MSG =
      "Could not get or update version for package(s).";
  public static final String GENERIC_UNVERIFIED_PACKAGE_ERROR =
      "Package is not in verified apps list. ";
  public static final String GENERIC_MISSING_PACKAGES_ERROR =
      "Missing package when updating version map.";
  public static final String GENERIC_MISSING_PACKAGES_WARNING =
      "Missing package(s) when building version map.";
  public static final String TAG = "DeviceConfigVersionInfoManager";

  public static final String SHARED_PREFS_NAME = "DeviceConfigPrefs";
  /**
   * Read once during the first map build, defaulting to false; when false, the cache file is
   * neither read nor merged.
   */
  public static final String SHOULD_INCLUDE_OTA_VERSION_KEY = "should_include_ota_version";

  // Map of package name to report AppIDs
  public final Map<String, Set<String>> packageNameToAppIds = CollectionUtils.newHashMap();

  /**
   * INSTALL and UPDATE take the same path in updateVersionMap; UNINSTALL drops the package's app
   * IDs.
   */
  public enum PackageOperation {
    INSTALL,
    UPDATE,
    UNINSTALL
  }

  // Locking object for version map change listeners.
  public final Object mListenersLocker = CollectionUtils2.newLock();
  // Set of registered version map change listeners.
  @GuardedBy("mListenersLocker")
  public final Set<VersionMapChangeListener> mVersionMapChangeListeners = CollectionUtils.newHashSet();

  /**
   * Single shared instance whose monitor guards both JSON maps; every read or change of them below
   * happens inside synchronized blocks on it.
   */
  public final VersionMapSynchronizer mVersionMapSynchronizer = new VersionMapSynchronizer();

  /**
   * Bundles the native-plus-OTA version map, the cached OTA entries, the gate flag and the lazily
   * created writer executor, so that one lock covers them all.
   */
  public static class VersionMapSynchronizer {
    @GuardedBy("VersionMapSynchronizer.this")
    @Nullable
    public volatile ExecutorService mExecutor;

    @GuardedBy("VersionMapSynchronizer.this")
    public JSONObject mVersionMapJson = CollectionUtils2.newJsonObject();

    @GuardedBy("VersionMapSynchronizer.this")
    public JSONObject mOtaVersionMapJson = CollectionUtils2.newJsonObject();

    /**
     * An empty value means the map has not been built yet; it is volatile so updateVersionMap can
     * check it before taking the lock (double-checked initialization).
     */
    public volatile String mOriginalVersionMapString = "";
    /**
     * Set to the original string right after the build, then refreshed with the serialized map
     * after each install, update or uninstall.
     */
    public volatile String mUpdatedVersionMapString = "";

    /**
     * Null until the first build reads the preference; after that it is never re-read for the life
     * of this object.
     */
    @GuardedBy("VersionMapSynchronizer.this")
    @Nullable
    public volatile Boolean mShouldIncludeOtaVersion = null;

    /**
     * Lazily creates the cache-writer executor under this monitor and turns any exception from the
     * factory into a runtime exception, so mExecutor is either non-null afterwards or the call
     * throws.
     */
    private synchronized void ensureExecutor() {
      if (mExecutor == null) {
        // Single worker thread for writing the ota version cache.
        Callable<ExecutorService> executorFactory = () -> AndroidUtils.newThreadPoolExecutor(
            new LinkedBlockingQueue<>(),
            new ThreadFactory() {
              @Override
              public final Thread newThread(Runnable runnable) {
                return new Thread(runnable, "DeviceConfigService-OtaVersionCache");
              }
            },
            TimeUnit.SECONDS,
            1);
        ExecutorService executor;
        try {
          executor = executorFactory.call();
          ListUtils.requireNonNull(executor);
        } catch (Exception e) {
          throw CollectionUtils.toRuntimeException(e);
        }
        mExecutor = executor;
      }
    }

    /**
     * Queues a task that serializes mOtaVersionMapJson when the task runs, not when it is queued,
     * so the file reflects the latest map at write time. Callers in this file invoke it while
     * holding the synchronizer's monitor; the lock is reentrant, and the worker waits for that
     * monitor before it reads the map.
     */
    public static void writeOtaVersionMapAsync(
        Context context, VersionMapSynchronizer versionMapSynchronizer) {
      // Write JSON to version cache.
      Runnable writerRunnable = new Runnable() {
        @Override
        public final void run() {
          File cachePath = CollectionUtils2.resolveFile(context.getFilesDir(), DeviceConfigVersionInfoManager.SUB_DIRECTORY_NAME);
          // mkdir creates only the last path segment; if the directory is missing and cannot be
          // made, the write is skipped after logging.
          if (!cachePath.exists() && !cachePath.mkdir()) {
            DeviceConfigTelemetryLogger.logInternalError(context,
                "Failed to create directory for ota version map cache file");
            Log2.logWarning(
                DeviceConfigVersionInfoManager.TAG, "Failed to create directory for ota version map cache file");
            return;
          }
          File versionCacheFile = CollectionUtils2.resolveFile(cachePath, DeviceConfigVersionInfoManager.OTA_VERSION_CACHE_FILE_NAME);
          // AtomicFile commits only on finishWrite, so a failed write leaves the previously
          // committed cache content readable.
          AtomicFile atomicVersionCacheFile = new AtomicFile(versionCacheFile);
          FileOutputStream fos = null;
          try {
            String otaVersionString;
            // The map is serialized under the lock because the update path mutates the same
            // JSONObject on other threads.
            synchronized (versionMapSynchronizer) {
              otaVersionString = versionMapSynchronizer.mOtaVersionMapJson.toString();
            }
            fos = atomicVersionCacheFile.startWrite();
            ListUtils.requireNonNull(fos);
            fos.write(otaVersionString.getBytes(StandardCharsets.UTF_8));
            atomicVersionCacheFile.finishWrite(fos);
          } catch (Exception e) {
            // fos stays null when startWrite itself threw, and then there is no partial write to
            // roll back.
            if (fos != null) {
              atomicVersionCacheFile.failWrite(fos);
            }
            DeviceConfigTelemetryLogger.logInternalError(
                context, "Failed to write ota version map asynchronously");
            Log2.logError(
                DeviceConfigVersionInfoManager.TAG, e, "Failed to write ota version map asynchronously");
          }
        }
      };

      ExecutorService executor;
      // The executor is created under the monitor so that concurrent callers end up sharing one
      // instance.
      synchronized (versionMapSynchronizer) {
        if (versionMapSynchronizer.mExecutor == null) {
          // Single worker thread for writing the ota version cache.
          Callable<ExecutorService> executorFactory = () -> AndroidUtils.newThreadPoolExecutor(
              new LinkedBlockingQueue<>(),
              new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                  return new Thread(runnable, "DeviceConfigService-OtaVersionCache");
                }
              },
              TimeUnit.SECONDS,
              1);
          ExecutorService newExecutor;
          try {
            newExecutor = executorFactory.call();
            ListUtils.requireNonNull(newExecutor);
          } catch (Exception e) {
            throw CollectionUtils.toRuntimeException(e);
          }
          versionMapSynchronizer.mExecutor = newExecutor;
        }
        executor = versionMapSynchronizer.mExecutor;
      }
      // Submission happens outside the lock; the task waits in the executor's LinkedBlockingQueue.
      executor.execute(writerRunnable);
    }
  }

  /**
   * The nested holder class defers creating the singleton, and with it the receiver registration
   * in the constructor, until INSTANCE is first accessed.
   */
  public static class Holder {
    public static DeviceConfigVersionInfoManager INSTANCE = new DeviceConfigVersionInfoManager();
  }

  /**
   * Groups app IDs by package; for example, two enum entries with the same package P and IDs A and
   * B produce P -> {A, B}. The constructor then initializes AppUpdatesRegistry before registering
   * the receiver that drives updateVersionMap.
   */
  public DeviceConfigVersionInfoManager() {
    // Initialize packageNameToAppIds
    for (DeviceConfigVerifiedApps appInfo : DeviceConfigVerifiedApps.values()) {
      Set<String> appIds = packageNameToAppIds.getOrDefault(appInfo.mPackageName,
          CollectionUtils.newHashSet());
      appIds.add(appInfo.mAppID);
      packageNameToAppIds.put(appInfo.mPackageName, appIds);
    }
    Context context = AppContextHolder.get();
    AppUpdatesRegistry.init();
    AppUpdatesRegistry.register(context, new DeviceConfigServiceAppUpdatesReceiver());
  }

  /**
   * Copies the listener set under its lock and calls the listeners outside it, so a listener that
   * adds or removes listeners cannot disturb the iteration. Each listener receives the user agent
   * string from DiRegistry, not the map.
   */
  private void notifyVersionMapChangeListeners() {
    Set<VersionMapChangeListener> listenersSnapshot;
    synchronized (mListenersLocker) {
      listenersSnapshot = new HashSet<>(mVersionMapChangeListeners);
    }

    for (VersionMapChangeListener listener : listenersSnapshot) {
      listener.onVersionMapChanged((String) DiRegistry.get(BindingKey.USER_AGENT_STRING));
    }
  }

  /**
   * Builds the map on the first call if needed, then applies the operation to every app ID of the
   * package. It refreshes mUpdatedVersionMapString and schedules a cache rewrite when cached OTA
   * entries were removed.
   */
  public final void updateVersionMap(Context context, PackageOperation operation, String packageName) {
    final Set<String> appIdSet = CollectionUtils.getValue(packageName, packageNameToAppIds);
    // Packages outside the verified set return early and do not trigger the lazy build.
    if (appIdSet == null || appIdSet.isEmpty()) {
      return;
    }

    VersionMapSynchronizer synchronizer = mVersionMapSynchronizer;

    // Build version map string in memory if it does not exist yet.
    if (synchronizer.mOriginalVersionMapString.isEmpty()) {
      synchronized (synchronizer) {
        // Rechecked under the lock so that only one thread performs the build.
        if (synchronizer.mOriginalVersionMapString.isEmpty()) {
          // Read gating param from Shared Preferences.
          if (synchronizer.mShouldIncludeOtaVersion == null) {
            boolean shouldIncludeOtaVersion = false;
            try {
              SharedPreferences prefs =
                  context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
              shouldIncludeOtaVersion =
                  prefs.getBoolean(SHOULD_INCLUDE_OTA_VERSION_KEY, false);
            } catch (Exception e) {
              DeviceConfigTelemetryLogger.logInternalClientError(context, e);
              Log2.logError(TAG, e,
                  "Failed to read gating param from shared preferences");
            }
            // Any failure while reading the preference leaves the gate false.
            synchronizer.mShouldIncludeOtaVersion = shouldIncludeOtaVersion;
          }

          // Read ota version map from cache.
          JSONObject otaVersionMapJson;
          // The flag is non-null here because it was assigned just above or during an earlier
          // call.
          if (synchronizer.mShouldIncludeOtaVersion) {
            try {
              File file = CollectionUtils2.resolveFile(context.getFilesDir(), OTA_VERSION_CACHE_FILE_PATH);
              if (file.exists()) {
                String otaVersionString = new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8);
                // Malformed JSON throws and falls into the catch, which starts from an empty cache
                // map.
                otaVersionMapJson = new JSONObject(otaVersionString);
              } else {
                Log2.logInfo(TAG, "No ota version map file while reading.");
                otaVersionMapJson = CollectionUtils2.newJsonObject();
              }
            } catch (Exception e) {
              // Failed to read ota version map cache file.
              final String errorMsg = "Failed to read cached ota version map";
              DeviceConfigTelemetryLogger.logInternalError(
                  context, BooleanUtils.buildMessage(errorMsg, e.getMessage(), CollectionUtils.newStringBuilder()));
              otaVersionMapJson = CollectionUtils2.newJsonObject();
            }
          } else {
            otaVersionMapJson = CollectionUtils2.newJsonObject();
          }
          // Assigned before the merge below, which reads and prunes this map.
          synchronizer.mOtaVersionMapJson = otaVersionMapJson;

          // Build version map JSON.
          JSONObject json = CollectionUtils2.newJsonObject();

          PackageManager packageManager = context.getPackageManager();
          if (packageManager == null) {
            Log2.logWarning(TAG, "No package manager found.");
          } else {
            List<String> missingPackages = CollectionUtils.newArrayList();
            List<Pair<String, String>> failedPackages = CollectionUtils.newArrayList();
            // If several entries share an app ID, the first installed one sets the value and later
            // ones are skipped by the isEmpty check.
            for (DeviceConfigVerifiedApps appInfo : DeviceConfigVerifiedApps.values()) {
              // Handle cases where package is missing or not installed.
              String currentPackageName = appInfo.mPackageName;
              try {
                PackageInfo packageInfo = packageManager.getPackageInfo(currentPackageName, 0);
                String appId = appInfo.mAppID;
                String currentVersion = json.optString(appId);
                String latestVersion = packageInfo.versionName;

                // If current version is empty, use the version number from the package.
                if (TextUtils.isEmpty(currentVersion)) {
                  json.put(appId, latestVersion);
                }
              } catch (PackageManager.NameNotFoundException e) {
                // Failures are collected rather than logged one by one, so at most one telemetry
                // event is sent for the whole build.
                missingPackages.add(currentPackageName);
              } catch (JSONException e) {
                failedPackages.add(Pair.create(currentPackageName, e.getMessage()));
              }
            }

            StringBuilder concatenatedExceptionsBuilder = CollectionUtils.newStringBuilder();
            if (missingPackages.isEmpty() == false) {
              // Package names go to the log only in debug builds, but the telemetry message below
              // always includes the list.
              if (AndroidUtils.isDebugBuild()) {
                Log2.logWarningFormat(
                    TAG, "%s %s", GENERIC_MISSING_PACKAGES_WARNING, Arrays.toString(missingPackages.toArray()));
              } else {
                Log2.logDebug(TAG, GENERIC_MISSING_PACKAGES_WARNING);
              }
              concatenatedExceptionsBuilder.append(GENERIC_MISSING_PACKAGES_WARNING);
              concatenatedExceptionsBuilder.append(Arrays.toString(missingPackages.toArray()));
            }
            if (failedPackages.isEmpty() == false) {
              if (AndroidUtils.isDebugBuild()) {
                Log2.logErrorFormat(
                    TAG, "%s %s", GENERIC_JSON_EXCEPTION_MSG, Arrays.toString(failedPackages.toArray()));
              } else {
                Log2.logWarning(TAG, GENERIC_JSON_EXCEPTION_MSG);
              }
              concatenatedExceptionsBuilder.append(GENERIC_JSON_EXCEPTION_MSG);
              concatenatedExceptionsBuilder.append(Arrays.toString(failedPackages.toArray()));
            }
            if (concatenatedExceptionsBuilder.length() > 0) {
              DeviceConfigTelemetryLogger.logBuildVersionMapError(
                  context, concatenatedExceptionsBuilder.toString());
            }
          }
          // At this point the map holds only native version names from PackageManager.
          synchronizer.mVersionMapJson = json;

          // Merge the version map with any ota installs from cache.
          if (synchronizer.mShouldIncludeOtaVersion) {
            final Iterator<String> iterator = synchronizer.mOtaVersionMapJson.keys();
            boolean shouldUpdateOtaCache = false;
            StringBuilder errorBuilder = CollectionUtils.newStringBuilder();
            while (iterator.hasNext()) {
              String appId = AndroidUtils.nextString(iterator);
              String currentOtaEntry = synchronizer.mOtaVersionMapJson.optString(appId);

              // If the cached ota version does not exist in the version map string, remove it.
              String nativeOtaVersion = currentOtaEntry.split(":", 2)[0];
              String currentVersion = synchronizer.mVersionMapJson.optString(appId);
              // Native version names are not expected to contain ':'; such a value is reported,
              // and it is still compared by its part before the first colon.
              if (currentVersion.contains(":")) {
                final String msg = "mVersionMapJson contains ota version when it's not " +
                    "supposed to: ";
                DeviceConfigTelemetryLogger.logInternalError(
                    context,
                    BooleanUtils.buildMessage(msg, currentVersion, CollectionUtils.newStringBuilder()));
              }
              String nativeVersion = currentVersion.split(":", 2)[0];
              if (nativeOtaVersion.equals(nativeVersion)) {
                try {
                  // Replace the native version with the ota version.
                  if (!currentVersion.equals(currentOtaEntry)) {
                    synchronizer.mVersionMapJson.put(appId, currentOtaEntry);
                  }
                } catch (JSONException e) {
                  errorBuilder.append(GENERIC_JSON_EXCEPTION_MSG);
                  if (AndroidUtils.isDebugBuild()) {
                    errorBuilder.append("appId: ").append(appId);
                  }
                  errorBuilder.append("\n");
                }
                continue;
              }

              // At this point, we know the native version is different from the cached ota version.
              // Delete the stale ota version.
              iterator.remove();
              shouldUpdateOtaCache = true;

              // Update the version map with the native version; removing the ota build number.
              if (currentVersion.contains(":")) {
                try {
                  synchronizer.mVersionMapJson.put(appId, nativeVersion);
                } catch (JSONException e) {
                  errorBuilder.append(GENERIC_JSON_EXCEPTION_MSG);
                  if (AndroidUtils.isDebugBuild()) {
                    errorBuilder.append("appId: ").append(appId);
                  }
                  errorBuilder.append("\n");
                }
              }
            }

            if (errorBuilder.length() > 0) {
              final String errorMsg = "Exception while updating version map with OTA version: ";
              DeviceConfigTelemetryLogger.logBuildVersionMapError(
                  context,
                  BooleanUtils.appendMessage(errorBuilder, errorMsg, CollectionUtils.newStringBuilder()));
              Log2.logErrorFormat(
                  TAG, "Exception while updating version map with OTA version: %s", errorBuilder);
            }

            // The cache file is rewritten only when at least one stale entry was removed.
            if (shouldUpdateOtaCache) {
              VersionMapSynchronizer.writeOtaVersionMapAsync(context, synchronizer);
            }
          }

          // Set last, because other threads treat a non-empty string as the sign that the build
          // finished.
          synchronizer.mOriginalVersionMapString = synchronizer.mVersionMapJson.toString();
          synchronizer.mUpdatedVersionMapString = synchronizer.mOriginalVersionMapString;
          Log2.logInfoFormat(TAG, "DC version map initialized: %s",
              synchronizer.mOriginalVersionMapString);
        }
      }
    }

    // Collected inside the switch and reported once after it; paths that set it leave the map
    // unchanged and notify no listeners.
    String errorMessage = "";
    // For current app ID, update the version map
    switch (operation) {
      case INSTALL:
        // fall through to UPDATE case
      case UPDATE:
        try {
          PackageManager packageManager = context.getPackageManager();
          if (packageManager == null) {
            Log2.logWarning(TAG, "No package manager found.");
            break;
          }

          // A NameNotFoundException skips the map update and becomes the error message below.
          PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
          String appVersion = packageInfo.versionName;

          if (appVersion != null) {
            // Add the current package versions to the version string
            final String previousVersion;
            synchronized (synchronizer) {
              // All appIds associated with the same package should be updated the same way.
              String firstAppId = AndroidUtils.nextString(appIdSet.iterator());
              previousVersion = synchronizer.mVersionMapJson.optString(firstAppId);
              // Strip the OTA version.
              String nativeOnlyVersion = previousVersion.split(":", 2)[0];

              StringBuilder errorBuilder = CollectionUtils.newStringBuilder();
              boolean shouldUpdateOtaCache = false;
              for (String appId : appIdSet) {
                try {
                  // An unchanged native version keeps its cached OTA version.
                  String otaEntry = synchronizer.mOtaVersionMapJson.optString(appId);
                  // Without a cached entry, the plain native version is written even when it is
                  // unchanged.
                  boolean keepsOtaVersion = appVersion.equals(nativeOnlyVersion) && !otaEntry.isEmpty();
                  synchronizer.mVersionMapJson.put(appId, keepsOtaVersion ? otaEntry : appVersion);
                  // Delete the OTA version when the native version changed.
                  if (!appVersion.equals(nativeOnlyVersion) &&
                      synchronizer.mOtaVersionMapJson.remove(appId) != null) {
                    shouldUpdateOtaCache = true;
                  }
                } catch (JSONException e) {
                  errorBuilder.append(GENERIC_JSON_EXCEPTION_MSG);
                  if (AndroidUtils.isDebugBuild()) {
                    errorBuilder.append(packageName).append(":").append(appId);
                  }
                  errorBuilder.append("\n");
                }
              }
              if (errorBuilder.length() > 0) {
                final String errorMsg = "Exception while updating native version: ";
                DeviceConfigTelemetryLogger.logBuildVersionMapError(
                    context,
                    BooleanUtils.appendMessage(errorBuilder, errorMsg, CollectionUtils.newStringBuilder()));
                Log2.logErrorFormat(
                    TAG, "Exception while updating native version: %s", errorBuilder);
              }

              // Refreshed even if some puts failed, so it matches whatever the map now holds.
              synchronizer.mUpdatedVersionMapString = synchronizer.mVersionMapJson.toString();

              if (shouldUpdateOtaCache) {
                VersionMapSynchronizer.writeOtaVersionMapAsync(context, synchronizer);
              }
            }
            // Called after the lock is released, so listeners never run while holding the
            // synchronizer.
            notifyVersionMapChangeListeners();

            if (LogFlags.isVerbose()) {
              Log2.logInfo(TAG,
                  StringFormatUtil.formatStrLocaleSafe(
                      "Updated version map for %s old version: %s new version: %s, operation: %s",
                      packageName, previousVersion, appVersion, operation));
            }
          } else {
            // A null versionName leaves the map unchanged; the package name is added only in debug
            // builds.
            errorMessage = BooleanUtils.buildMessage("App version is null. ",
                AndroidUtils.isDebugBuild() ? packageName : "", CollectionUtils.newStringBuilder());
          }
        } catch (PackageManager.NameNotFoundException e) {
          errorMessage = BooleanUtils.buildMessage(GENERIC_MISSING_PACKAGES_ERROR,
              AndroidUtils.isDebugBuild() ? packageName : "", CollectionUtils.newStringBuilder());
        }
        break;
      // Removes every app ID of the package. The cache is rewritten only if a cached entry
      // existed, and listeners are notified even when nothing was present.
      case UNINSTALL:
        synchronized (synchronizer) {
          boolean shouldUpdateOtaCache = false;
          for (String appId : appIdSet) {
            synchronizer.mVersionMapJson.remove(appId);
            if (synchronizer.mOtaVersionMapJson.remove(appId) != null) {
              shouldUpdateOtaCache = true;
            }
          }
          synchronizer.mUpdatedVersionMapString = synchronizer.mVersionMapJson.toString();

          if (shouldUpdateOtaCache) {
            VersionMapSynchronizer.writeOtaVersionMapAsync(context, synchronizer);
          }
        }
        notifyVersionMapChangeListeners();
        break;
    }
    // One warning log and one telemetry event per call, covering whichever error path set the
    // message.
    if (!errorMessage.isEmpty()) {
      Log2.logWarning(TAG, errorMessage);
      DeviceConfigTelemetryLogger.logBuildVersionMapError(context, errorMessage);
    }
  }
}
