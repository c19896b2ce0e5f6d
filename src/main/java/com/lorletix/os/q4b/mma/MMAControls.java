package com.lorletix.os.q4b.mma;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.ListUtils;
import app.parcel.PinStore;
import app.parcel.SetUtils;
import app.parcel.Log2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.DeviceConfigHolder;
import com.lorletix.library.model.App;
import com.lorletix.library.model.Category;
import com.lorletix.os.q4b.DeviceAdmin;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

/**
 * Manages MMA controlled features
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
@SuppressLint("NewApi")
public class MMAControls {
  public static final String TAG = MMAControls.class.getSimpleName();
  public final RestrictionsManager mRestrictionsManager;
  public final Context mContext;

  // Shared mode
  private static final String KIOSK_ENABLED = "KIOSK_ENABLED";
  // Shared mode without internet
  private static final String NO_INTERNET_SHARED_MODE_ENABLED = "NO_INTERNET_SHARED_MODE_ENABLED";
  // Shared mode with identity
  private static final String SHARED_MODE_IDENTITY_ENABLED = "SHARED_MODE_IDENTITY_ENABLED";
  // 3p shared mode
  private static final String SHARED_MODE_ENABLED = "SHARED_MODE_ENABLED";
  // Enable app store on devices
  private static final String APP_STORE_ENABLED = "APP_STORE_ENABLED";
  // Enable social on devices
  private static final String SOCIAL_ENABLED = "SOCIAL_ENABLED";
  // Enable screen capture on devices
  private static final String SCREEN_CAPTURE_ENABLED = "SCREEN_CAPTURE_ENABLED";
  // Enable Quest TV on devices
  private static final String QUEST_TV_ENABLED = "QUEST_TV_ENABLED";
  // Enable Horizon Worlds on devices
  private static final String HORIZON_WORLDS_ENABLED = "HORIZON_WORLDS_ENABLED";
  // Enable Meta AI app on devices
  private static final String META_AI_ASSISTANT_ENABLED = "META_AI_ASSISTANT_ENABLED";
  // Enable FoA integration on devices
  private static final String FOA_FEATURES_ENABLED = "FOA_FEATURES_ENABLED";
  // Apps hidden on devices
  private static final String HIDDEN_APPS = "HIDDEN_APPS";
  /**
   * Unlike the restriction keys above, this is lowercase. It is read from PinStore preferences,
   * not from application restrictions.
   */
  private static final String Q4B_ENROLLMENT_IN_FTN_ENABLED = "q4b_enrollment_in_ftn_enabled";

  // The apps loadable and viewable in a kiosked environment
  private static final String KIOSK_ALLOWED_DEFAULT_APPS = "KIOSK_ALLOWED_DEFAULT_APPS";

  private static final String KIOSK_NUX_ENABLED_SCREENS = "KIOSK_NUX_ENABLED_SCREENS";

  /**
   * Also a PinStore preference key, read by isSingleAppModeEnabled.
   */
  private static final String SINGLE_APP_MODE_ENABLED = "single_app_mode_enabled";

  /**
   * MMA Controlled settings that are cacheable.
   */
  public static final Set<String> cacheableFeatures = SetUtils.of(new Object[] {KIOSK_ENABLED,
      SHARED_MODE_ENABLED,
      SHARED_MODE_IDENTITY_ENABLED,
      FOA_FEATURES_ENABLED});

  /**
   * Static, so the cache is shared by every MMAControls instance in the process. Entries are never
   * refreshed when restrictions change; only clearCachedValues removes them.
   */
  public static final ConcurrentMap<String, Object> cachedValues = CollectionUtils2.newConcurrentMap();

  public static final boolean SOCIAL_FEATURES_ENABLED_DEFAULT_VALUE = true;
  public static final boolean APP_STORE_ENABLED_DEFAULT_VALUE = true;
  public static final boolean NO_INTERNET_SHARED_MODE_ENABLED_DEFAULT_VALUE = false;
  public static final boolean SHARED_MODE_WITH_IDENTITY_ENABLED_DEFAULT_VALUE = false;
  public static final boolean SHARED_MODE_ENABLED_DEFAULT_VALUE = false;
  public static final boolean SCREEN_CAPTURE_ENABLED_DEFAULT_VALUE = true;
  public static final boolean QUEST_TV_ENABLED_DEFAULT_VALUE = true;
  public static final boolean HORIZON_WORLDS_ENABLED_DEFAULT_VALUE = true;

  public static final List<String> KIOSK_NUX_ENABLED_SCREENS_DEFAULT_VALUE =
          Collections.emptyList();

  /**
   * All categories except the six listed. A category added to the enum later is allowed unless it
   * is added here.
   */
  public static final Set<Category> allowedCategories = EnumSet.complementOf(
          EnumSet.of(Category.SYSTEM,
                      Category.INTERNAL,
                      Category.VISTA,
                      Category.FOOTPRINT,
                      Category.ENVIRONMENTS,
                      Category.TRACKED_KEYBOARD));

  /**
   * Requires the restrictions system service. A null service is rejected before the cast, so a
   * misconfigured context fails at construction rather than on first lookup.
   */
  public MMAControls(final Context context) {
    this.mContext = context;
    final Object service = context.getSystemService(Context.RESTRICTIONS_SERVICE);
    ListUtils.checkNotNull(service);
    this.mRestrictionsManager = (RestrictionsManager) service;
  }

  @VisibleForTesting
  public void clearCachedValues() {
    cachedValues.clear();
  }

  /**
   * Returns list of string from the restrictions given the key
   */
  private List<String> getRestrictionsList(String key) {
    // Fetched fresh on every call. Only isEnabled caches anything.
    @Nullable Bundle restrictions = mRestrictionsManager.getApplicationRestrictions();
    // Both a missing bundle and a missing or non-array key end up as an empty list, never null.
    String[] restrictionsArray =
        restrictions == null ? new String[0] : restrictions.getStringArray(key);

    // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
    return restrictionsArray == null ? Collections.emptyList() : Arrays.asList(restrictionsArray);
  }

  /**
   * Returns the list of apps visible in shared mode
   */
  public List<String> getKioskAllowedDefaultApps() {
    return getRestrictionsList(KIOSK_ALLOWED_DEFAULT_APPS);
  }

  /**
   * Returns whether a given app is visible in shared mode
   */
  public boolean isAppVisibleInSharedMode(App app) {
    List<String> kioskAllowedDefaultApps = getKioskAllowedDefaultApps();
    throw CollectionUtils.illegalArgument("packageName");
  }

  /**
   * Lookup order is cache, then restrictions bundle, then default. featureName is used only for
   * logging.
   */
  private boolean isEnabled(String key, String featureName, Boolean defaultValue) {
    if (isCacheable(key)) {
      // Only non-null values are stored, so null means "not cached yet".
      @Nullable Object cachedValue = cachedValues.get(key);

      if (cachedValue != null) {
        return (Boolean) cachedValue;
      }
    }

    @Nullable Bundle appRestrictions = mRestrictionsManager.getApplicationRestrictions();

    // The cache is filled only when the key is present. An absent key returns the default without
    // caching, so later calls read the bundle again.
    if (appRestrictions != null && appRestrictions.containsKey(key)) {
      // If the key holds a non-boolean value, getBoolean falls back to defaultValue.
      boolean isEnabled = appRestrictions.getBoolean(key, defaultValue);
      Log2.d2(TAG, "%s: %s", featureName, isEnabled);
      if (isCacheable(key)) {
        cachedValues.put(key, isEnabled);
      }

      return isEnabled;
    } else {
      return defaultValue;
    }
  }

  /** Returns true if the given key is a cacheable feature and caching is enabled. */
  private boolean isCacheable(String key) {
    // The config flag is read on every call, not once per instance.
    boolean cacheConfigEnabled =
            DeviceConfigHolder.getInstance(mContext)
                    .getBoolean(DC.oculus_q4b_sessionless.mma_controls_cache_enabled);
    return cacheConfigEnabled && cacheableFeatures.contains(key);
  }

  /**
   * Returns the list of screens where the kiosk nux should be shown.
   */
  public List<String> getKioskNuxEnabledScreens() {
    @Nullable Bundle appRestrictions = mRestrictionsManager.getApplicationRestrictions();
    // A present key with a non-array value makes getStringArray return null, which falls back to
    // the default below.
    if (appRestrictions != null && appRestrictions.containsKey(KIOSK_NUX_ENABLED_SCREENS)) {

      String[] kioskNuxEnabledScreensArray =
              appRestrictions.getStringArray(KIOSK_NUX_ENABLED_SCREENS);

      List<String> kioskNuxEnabledScreens =
              kioskNuxEnabledScreensArray != null
                      ? Arrays.asList(kioskNuxEnabledScreensArray)
                      : KIOSK_NUX_ENABLED_SCREENS_DEFAULT_VALUE;
      Log2.v(
              TAG,
              "getKioskNuxEnabledScreens: %d screens",
              CollectionUtils.size(kioskNuxEnabledScreens));

      return kioskNuxEnabledScreens;
    } else {
      // A shared empty immutable list.
      return KIOSK_NUX_ENABLED_SCREENS_DEFAULT_VALUE;
    }
  }

  /** Returns the list of apps that have been hidden using the `HIDDEN_APPS` restriction key. */
  public List<String> getHiddenApps() {
    return getRestrictionsList(HIDDEN_APPS);
  }

  /**
   * Note: This function is *not* controlled by MMA.
   * @return true if the device is currently an MMA account and should be represented in Settings.
   */
  public boolean isMMAAccount() {
    // Requires both that a device owner exists and that the current user is the system user. A
    // secondary user on a managed device returns false.
    @Nullable UserManager um = (UserManager) mContext.getSystemService(Context.USER_SERVICE);
    if (um == null) {
      Log2.w(TAG, "isMMAAccount: Cannot initialize without UserManager");
      return false;
    }
    final DeviceAdmin deviceAdmin = new DeviceAdmin(mContext);
    // A device counts as owned when getCurrentDeviceOwnerApp returns anything non-null.
    boolean isDeviceOwner = BooleanUtils.isNotNull(deviceAdmin.getCurrentDeviceOwnerApp());
    boolean isMMAAccount = isDeviceOwner && um.isSystemUser();

    Log2.d(
        TAG,
        "isMMAAccount: %s",
            isMMAAccount);
    return isMMAAccount;
  }

  /** Note: This function is *not* controlled by MMA. */
  public boolean isDeviceManaged() {
    // This is the same owner test as isMMAAccount without the system-user check, so it is true for
    // any user on an owned device.
    final DeviceAdmin deviceAdmin = new DeviceAdmin(mContext);
    boolean isDeviceManaged = BooleanUtils.isNotNull(deviceAdmin.getCurrentDeviceOwnerApp());

    Log2.d(TAG, "isDeviceManaged: %s", isDeviceManaged);
    return isDeviceManaged;
  }

  /**
   * Whether to enable casting on managed devices.
   */
  public boolean isAdminInitiatedCastingEnabled() {
    // Apart from this check, casting depends on nothing else, including any restriction key.
    if (!isDeviceManaged()) {
        Log2.i(TAG, "isAdminInitiatedCastingEnabled -- false, device not managed");
        return false;
    }

    return true;
  }

  /**
   * Check if FOA integration is enabled
   */
  public boolean isFoAIntegrationEnabled() {
    // The key doubles as the log label. With no restriction set, the feature defaults to enabled.
    return isEnabled(
        FOA_FEATURES_ENABLED,
        FOA_FEATURES_ENABLED,
        AndroidUtils.defaultTrue());
  }

  public boolean isFoAUpsellEnabled() {
    return isFoAIntegrationEnabled();
  }

  public boolean isDeviceQ4BManaged() {
    // try-with-resources closes the PinStore on both return paths.
    try (PinStore pinStore = makePinStore()) {
      Pair<String, Integer> mdmEnrollment = pinStore.preferences.getStoredNumber("managed_device");

      if (AndroidUtils.isNotNull(mdmEnrollment)) {
        // The stored number is the enrollment source. Values 3 and above count as managed. For
        // example, 2 gives false and 3 gives true.
        int enrollmentSource = CollectionUtils.asInt(mdmEnrollment.second);
        return enrollmentSource >= 3;
      }

      return false;
    }
  }

  public boolean isCastingAnywhereEnabled() {
    Log2.i(TAG, "isCastingAnywhereEnabled");
    return isDeviceQ4BManaged();
  }

  public boolean isQ4BEnrollmentInFtnEnabled() {
    try (PinStore pinStore = makePinStore()) {
      Pair<String, Boolean> q4bEnrollmentInFtnEnabled =
          pinStore.preferences.getStoredValue(Q4B_ENROLLMENT_IN_FTN_ENABLED);

      // A missing preference counts as disabled.
      boolean q4bEnrollmentInFtnEnabledBool = 
          AndroidUtils.isNotNull(q4bEnrollmentInFtnEnabled) && 
                  AndroidUtils.asBoolean(q4bEnrollmentInFtnEnabled.second);
      Log2.v(TAG, "isQ4BEnrollmentInFtnEnabled: %s", Boolean.valueOf(q4bEnrollmentInFtnEnabledBool).toString());
      return q4bEnrollmentInFtnEnabledBool;
    }
  }

  private PinStore makePinStore() {
    return new PinStore(mContext.getApplicationContext());
  }

  /**
   * Checks whether the given app is a Q4B app.
   */
  public boolean isQ4bApp(App app) {
    throw CollectionUtils.illegalArgument("grantReason");
  }

  /**
   * @return whether or not social features should be enabled
   */
  public boolean isSocialEnabled() {
    return isEnabled(SOCIAL_ENABLED, "isSocialEnabled", SOCIAL_FEATURES_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether or not shared mode with identity should be enabled
   */
  public boolean isSharedModeWithIdentityEnabled() {
    // Uses SHARED_MODE_IDENTITY_ENABLED, which is one of the cacheable keys.
    return isEnabled(
        SHARED_MODE_IDENTITY_ENABLED,
        "isSharedModeWithIdentityEnabled",
        SHARED_MODE_WITH_IDENTITY_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether or not shared mode should be enabled
   */
  public boolean isSharedModeEnabled() {
    // This reads KIOSK_ENABLED, not SHARED_MODE_ENABLED. The latter key backs
    // isSharedMode3pEnabled.
    return isEnabled(
        KIOSK_ENABLED,
        "isSharedModeEnabled",
        SHARED_MODE_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether or not 3p shared mode should be enabled
   */
  public boolean isSharedMode3pEnabled() {
    // Shares its default value with isSharedModeEnabled but reads a different restriction key.
    return isEnabled(
        SHARED_MODE_ENABLED,
        "isSharedMode3pEnabled",
        SHARED_MODE_ENABLED_DEFAULT_VALUE);
  }

  /**
   * Returns whether a shared mode session is currently active.
   */
  public boolean isSharedModeSessionActive() {
    PinStore prefsManager = makePinStore();

    // An empty or missing session id means no session is active.
    @Nullable String sessionId = (String) PinStore.getString(prefsManager, "kiosk_session_id");

    return !TextUtils.isEmpty(sessionId);
  }

  /**
   * @return whether or not no-internet shared mode should be enabled
   */
  public boolean isNoInternetSharedModeEnabled() {
    return isEnabled(
        NO_INTERNET_SHARED_MODE_ENABLED,
        "isNoInternetSharedModeEnabled",
        NO_INTERNET_SHARED_MODE_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether consumer settings for logged-in users should be viewable in Shared mode.
   */
  public boolean isConsumerSettingsInSharedModeEnabled() {
    // Either kiosk shared mode or shared mode with identity qualifies. The config flag must also
    // be on.
    boolean isSharedModeEnabled = isSharedModeEnabled() || isSharedModeWithIdentityEnabled();
    boolean isSharedModeGKEnabled =
        DeviceConfigHolder.getInstance(mContext)
            .getBoolean(DC.oculus_q4b_shared_mode_features.q4b_settings_merge_enabled);

    Log2.d2(
        TAG,
        "isSharedModeEnabled: %b | isSettingsMergeGKEnabled: %b",
        isSharedModeEnabled,
        isSharedModeGKEnabled);
    return isSharedModeEnabled && isSharedModeGKEnabled;
  }

  /**
   * @return whether or not stylus settings should be enabled
   */
  public boolean isStylusSettingsEnabled() {
    return DeviceConfigHolder.getInstance(mContext)
            .getBoolean(DC.oculus_q4b_sessionless.stylus_settings_enabled);
  }

  /**
   * @return whether or not theme settings should be enabled
   */
  public boolean isThemeSettingEnabled() {
    return DeviceConfigHolder.getInstance(mContext)
            .getBoolean(DC.oculus_q4b_shared_mode_features.q4b_theme_setting_enabled);
  }

  /**
   * @return whether or not Twilight integration is enabled; it is off for MMA accounts.
   */
  public boolean isTwilightIntegrationEnabled() {
    // The inverse of isMMAAccount, so it inherits that method's system-user condition.
    return !isMMAAccount();
  }

  /**
   * @return whether or not app store should be enabled
   */
  public boolean isAppStoreEnabled() {
    return isEnabled(
        APP_STORE_ENABLED,
        "isAppStoreEnabled",
        APP_STORE_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether or not screen capture should be enabled
   */
  public boolean isScreenCaptureEnabled() {
    return isEnabled(
        SCREEN_CAPTURE_ENABLED,
        "isScreenCaptureEnabled",
        SCREEN_CAPTURE_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether or not Quest TV should be enabled
   */
  public boolean isQuestTvEnabled() {
    return isEnabled(
        QUEST_TV_ENABLED,
        "isQuestTvEnabled",
        QUEST_TV_ENABLED_DEFAULT_VALUE);
  }

  /**
   * @return whether or not Horizon Worlds should be enabled
   */
  public boolean isHorizonWorldsEnabled() {
    return isEnabled(
        HORIZON_WORLDS_ENABLED,
        "isHorizonWorldsEnabled",
        HORIZON_WORLDS_ENABLED_DEFAULT_VALUE);
  }

  /** @return whether Meta AI Assistant should be enabled */
  public boolean isMetaAiEnabled() {
    return isEnabled(
        META_AI_ASSISTANT_ENABLED,
        "isMetaAiEnabled",
        AndroidUtils.defaultTrue());
  }

  public boolean isSingleAppModeEnabled() {
    PinStore pinStore = makePinStore();

    // A missing preference means single-app mode is off.
    Pair<String, Boolean> storedValue = pinStore.preferences.getStoredValue(SINGLE_APP_MODE_ENABLED);
    return AndroidUtils.isNotNull(storedValue) && AndroidUtils.asBoolean(storedValue.second);
  }
}
