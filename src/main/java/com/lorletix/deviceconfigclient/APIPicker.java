/*
 * Chooses which API type a client should use to talk to a config service package, based on that
 * package's installed version name. The constructor reads the version through PackageManager once
 * and caches it. pickApiType reuses that cached version for the same package and fetches a fresh
 * one for any other package. The no-params-map subscribe path also depends on a caller-supplied
 * Callable. Versions are parsed into integer components by the nested Version class, which
 * compares them component by component.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.ApiType;
import app.parcel.AndroidUtils;
import app.parcel.BooleanUtils;
import app.parcel.ListUtils;
import app.parcel.Log2;
import app.parcel.ServicePicker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Pick the API type for config service based on the version of service apk
 * and the supplied config callable.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class APIPicker implements ServicePicker {

  public static final String TAG = "APIPicker";

  /**
   * Parsed at class load, so each string becomes trimmed components; for example "66.0.0.0.178"
   * becomes [66, 0, 0, 0, 178].
   */
  public static final Version VERSION_24 = new Version("24");
  public static final Version VERSION_30 = new Version("30");
  public static final Version VERSION_62 = new Version("62");
  public static final Version VERSION_69 = new Version("69");
  public static final Version VERSION_LOG_MULTIPLE_EXPOSURES = new Version("66.0.0.0.178");
  public static final Version VERSION_USE_AIDL_SUBSCRIBE_CALLBACK = new Version("68.0.0.0.457");
  public static final Version VERSION_USE_AIDL_CHANGE_CALLBACK = new Version("76.0.0.0.347");
  public static final Version PICKED_VERSION_NO_PARAMS_MAP_SUBSCRIBE =
      new Version("68.0.0.201.486");
  public static final Version REGULAR_VERSION_NO_PARAMS_MAP_SUBSCRIBE =
      new Version("69.0.0.0.122");

  public final Context mContext;
  public final Callable<Boolean> mShouldUseNoParamsMapSubscribeCallable;
  public final String mServicePackage;
  /**
   * Null when the version could not be read or parsed; it is fixed for the life of this picker.
   */
  public final @Nullable Version mServicePackageVersion;

  public APIPicker(
      Context context, String configServicePackage,
      Callable<Boolean> shouldUseNoParamsMapSubscribeCallable) {
    mContext = context;
    mShouldUseNoParamsMapSubscribeCallable = shouldUseNoParamsMapSubscribeCallable;

    mServicePackage = configServicePackage;
    mServicePackageVersion = fetchPackageVersion(context, configServicePackage);
  }

  /**
   * Every failure is logged and turns into a null result instead of an exception, including a
   * missing package, an unparsable name and a null PackageManager.
   */
  @VisibleForTesting
  public static @Nullable Version fetchPackageVersion(Context context, String configServicePackage) {
    @Nullable String versionName = null;
    @Nullable Version version = null;
    try {
      PackageManager manager = context.getPackageManager();
      if (manager != null) {
        versionName = manager.getPackageInfo(configServicePackage, 0).versionName;

        ListUtils.assertNotNull(versionName);
        version = new Version(versionName);
      }
    } catch (PackageManager.NameNotFoundException ex) {
      Log2.logError(TAG, ex, "Cannot find mobile config service app version");
    } catch (NumberFormatException ex) {
      Log2.logError(TAG, ex, "Cannot parse mobile config service app version");
    } catch (Exception ex) {
      Log2.logError(TAG, ex, "Cannot get mobile config service app version");
    }

    // Version.toString prints the components, for example "[24]", or "null" when nothing was
    // found.
    Log2.logDebug(TAG, "service package version: %s", version);
    return version;
  }

  /**
   * @return The picked API type
   */
  @Override
  public final Integer pickApiType(String servicePackage) {
    // Only the constructor's package uses the cached version; any other name triggers a new
    // package lookup on every call.
    @Nullable Version version =
        mServicePackage.equals(servicePackage) ? mServicePackageVersion :
            fetchPackageVersion(mContext, servicePackage);
    if (version == null) {
      return ApiType.UNKNOWN;
    }

    // The exact-version checks come first, so they win over the range check below.
    if (BooleanUtils.isSameVersion(version, VERSION_24)) {
      return ApiType.V24;
    } else if (BooleanUtils.isSameVersion(version, VERSION_30)) {
      return ApiType.V30;
    } else if (BooleanUtils.isSameVersion(version, VERSION_62)) {
      return ApiType.V62;
    } else if ((BooleanUtils.isSameVersion(version, PICKED_VERSION_NO_PARAMS_MAP_SUBSCRIBE) ||
        Version.compareVersions(version, REGULAR_VERSION_NO_PARAMS_MAP_SUBSCRIBE) >= 0) &&
        shouldUseNoParamsMapSubscribeMethods()) {
      // Reached by an exact match with 68.0.0.201.486 or any version at or above 69.0.0.0.122, and
      // then only if the callable agrees. Because of the && short-circuit, the callable runs only
      // after a version matches. For example, "69" is [69], a prefix of [69, 0, 0, 0, 122], so it
      // compares lower and falls through to DEFAULT.
      return ApiType.NO_PARAMS_MAP_SUBSCRIBE;
    }
    return ApiType.DEFAULT;
  }

  /**
   * A null result or a thrown exception both count as false.
   */
  private boolean shouldUseNoParamsMapSubscribeMethods() {
    boolean shouldUse = false;
    try {
      Boolean temp = mShouldUseNoParamsMapSubscribeCallable.call();
      if (temp != null) {
        shouldUse = temp;
      }
    } catch (Exception e) {
      Log2.logWarning(TAG, "mShouldUseNoParamsMapSubscribeCallable.call() failed", e);
    }
    return shouldUse;
  }

  /**
   * @return false if the service package version is unknown, otherwise the result of
   * checking it against {@link #VERSION_USE_AIDL_SUBSCRIBE_CALLBACK}.
   */
  @Override
  public final boolean useLegacySubscribeCallback() {
    if (mServicePackageVersion == null) {
      return false;
    }
    // For example, "66.0.0.0.178" gives true, because 66 < 68 in the first component.
    return Version.compareVersions(mServicePackageVersion, VERSION_USE_AIDL_SUBSCRIBE_CALLBACK) < 0;
  }

  /** Told the service package version once it is known. */
  public interface Callback {
    void onVersionAvailable(Version version);
  }

  @VisibleForTesting
  public static class Version implements Comparable {

    public final int[] mComponents;

    public Version(String version) {
      // Any non-numeric part, including an empty string, makes Integer.parseInt throw
      // NumberFormatException.
      String[] stringComponents = version.split("\\.");
      int[] components = new int[stringComponents.length];
      int i = 0;
      for (String component : stringComponents) {
        components[i++] = Integer.parseInt(component);
      }
      // Drop trailing zero components so that e.g. "24" and "24.0" compare equal
      int k = components.length;
      // Scans from the end for the last non-zero component. An all-zero version such as "0.0" is
      // stored as [0].
      while (true) {
        --k;
        if (k < 0) {
          this.mComponents = new int[]{0};
          return;
        }

        if (components[k] != 0) {
          this.mComponents = Arrays.copyOfRange(components, 0, k + 1);
          return;
        }
      }
    }

    /**
     * Compares components in order, and the first difference decides. When one version is a prefix
     * of the other, the longer one is greater; because trailing zeros were dropped, its extra tail
     * holds a non-zero value.
     */
    public static final int compareVersions(Version first, Version second) {
      int i;
      for (i = 0; i < Math.min(first.mComponents.length, second.mComponents.length); ++i) {
        if (first.mComponents[i] != second.mComponents[i]) {
          return first.mComponents[i] >= second.mComponents[i] ? 1 : -1;
        }
      }
      if (first.mComponents.length == second.mComponents.length) {
        return 0;
      }
      return first.mComponents.length >= second.mComponents.length ? 1 : -1;
    }

    @Override
    public final int compareTo(Object other) {
      return compareVersions(this, (Version) other);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
      if (this == other) {
        return true;
      }
      if (other == null || getClass() != other.getClass()) {
        return false;
      }
      Version version = (Version) other;
      // Equality uses the trimmed components, so it agrees with compareVersions returning 0.
      return Arrays.equals(mComponents, version.mComponents);
    }

    @Override
    public final int hashCode() {
      return Arrays.hashCode(mComponents);
    }

    @Override
    public final String toString() {
      return Arrays.toString(mComponents);
    }
  }
}
