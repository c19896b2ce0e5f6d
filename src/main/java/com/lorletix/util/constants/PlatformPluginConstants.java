/*
 * Holds package names and app identifiers as strings, plus two lookup collections built from them.
 * The map sWhitelistedAppPackageNameToId pairs 21 package names with identifier strings. Only some
 * package constants appear in it, and several entries use literals instead of constants. Both
 * collections are created once, when the class is initialized, and every caller shares them
 * through public static fields.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class PlatformPluginConstants {
  // Application package names
  public static final String COMPANION_SERVER_PACKAGE_NAME = "com.lorletix.companion.server";
  public static final String DAIS_PACKAGE_NAME = "com.lorletix.dais";
  public static final String EXPLORE_PACKAGE_NAME = "com.lorletix.explore";
  public static final String FB_HORIZON_DEMO_PACKAGE_NAME = "com.facebook.together.together.demo";
  public static final String FB_HORIZON_DEV_PACKAGE_NAME = "com.facebook.together.together.stable";
  public static final String FB_HORIZON_MAIN_LKG_PACKAGE_NAME =
      "com.facebook.together.together.main_lkg";
  public static final String FB_HORIZON_MAIN_NIGHTLY_PACKAGE_NAME =
      "com.facebook.together.together.main_nightly";
  public static final String FB_HORIZON_MAIN_STABLE_PACKAGE_NAME =
      "com.facebook.together.together.main_stable";
  public static final String FB_HORIZON_MAIN_TEST_PACKAGE_NAME =
      "com.facebook.together.together.main_test";
  public static final String FB_HORIZON_PACKAGE_NAME = "com.facebook.together.together";
  public static final String FB_HORIZON_PLAYTEST_PRIME_PACKAGE_NAME =
      "com.facebook.together.together.playtest_prime";
  public static final String FB_HORIZON_PLAYTEST_QA_PACKAGE_NAME =
      "com.facebook.together.together.playtest_qa";
  public static final String FB_HORIZON_RELEASE_LKG_PACKAGE_NAME =
      "com.facebook.together.together.release_lkg";
  public static final String FB_HORIZON_RELEASE_NIGHTLY_PACKAGE_NAME =
      "com.facebook.together.together.release_nightly";
  /**
   * Unlike the other FB_ names, this value does not begin with their shared prefix, so a prefix
   * check on that prefix misses it.
   */
  public static final String FB_HORIZON_RELEASE_PACKAGE_NAME = "com.facebook.horizon";
  public static final String FB_HORIZON_RELEASE_RC_PACKAGE_NAME =
      "com.facebook.together.together.release_rc";
  /**
   * Holds the same string as the DEV package constant above, so an equality check cannot tell
   * these two constants apart.
   */
  public static final String FB_HORIZON_STABLE_PACKAGE_NAME =
      "com.facebook.together.together.stable";
  public static final String FB_HORIZON_STAGING_PACKAGE_NAME =
      "com.facebook.together.together.staging";
  public static final String FIRST_TIME_NUX_PACKAGE_NAME = "com.lorletix.firsttimenux";
  public static final String HORIZON_PACKAGE_NAME = "com.lorletix.horizon";
  public static final String SHELLENV_PACKAGE_NAME = "com.lorletix.shellenv";
  public static final String SOCIAL_PLATFORM_PACKAGE_NAME = "com.lorletix.socialplatform";
  public static final String SYSTEM_TELEMETRY_PACKAGE_NAME = "com.lorletix.telemetry";
  public static final String SYSTEM_UX_PACKAGE_NAME = "com.lorletix.systemux";
  public static final String TV_PACKAGE_NAME = "com.lorletix.tv";
  public static final String UPDATER_PACKAGE_NAME = "com.lorletix.updater";
  public static final String VENUES_PACKAGE_NAME = "com.lorletix.venues";
  public static final String VOICE_ASSISTANT_PACKAGE = "com.lorletix.assistant";
  public static final String VRCAST_SERVICE_PACKAGE_NAME = "com.lorletix.vrcast";
  public static final String VRSHELLHOME_PACKAGE_NAME = "com.lorletix.vrshell.home";
  public static final String VRSHELL_PACKAGE_NAME = "com.lorletix.vrshell";

  // App IDs
  public static final String EXPLORE_APP_ID = "2646830762095036";
  /**
   * App IDs are kept as decimal strings rather than numbers, so they are compared with equals and
   * keep every digit; most are 15 or 16 digits, too long for an int.
   */
  public static final String FIRST_TIME_NUX_APP_ID = "3331068290248074";
  public static final String HORIZON_APP_ID = "826037204154824";
  public static final String SHELLENV_APP_ID = "3057535150987422";
  public static final String SOCIAL_PLATFORM_APP_ID = "1953748974690454";
  public static final String SYSTEM_TELEMETRY_APP_ID = "1193470664101395";
  public static final String SYSTEM_UX_APP_ID = "2141310506170802";
  public static final String UPDATER_APP_ID = "1556285957737177";
  public static final String VRSHELL_APP_ID = "1031607236937163";
  public static final String VRSHELLHOME_APP_ID = "1481000308606657";
  public static final String VRSHELLHOME_CORE_APP_ID = "1880592348624904";

  /**
   * Arrays.asList returns a fixed-size list backed by an array. set works, but add or remove
   * throws UnsupportedOperationException, and the list holds exactly these two package names.
   */
  public static final List<String> ABUSE_CAPTURE_WHITELIST_PACKAGES =
      Arrays.asList(VENUES_PACKAGE_NAME, DAIS_PACKAGE_NAME);

  // Package name to app ID whitelist
  public static final Map<String, String> sWhitelistedAppPackageNameToId =
      new HashMap<String, String>() {
        {
          // Entries are added by an instance initializer of an anonymous HashMap subclass, which
          // runs once while this class is initialized. The result is an ordinary mutable HashMap,
          // so a put by any caller changes it for all users, and get returns null for a package
          // that is not listed.
          put(/* com.lorletix.horizon */ HORIZON_PACKAGE_NAME, HORIZON_APP_ID);
          put(/* com.lorletix.explore */ EXPLORE_PACKAGE_NAME, EXPLORE_APP_ID);
          put(/* com.lorletix.updater */ UPDATER_PACKAGE_NAME, UPDATER_APP_ID);
          put(/* com.lorletix.vrshell */ VRSHELL_PACKAGE_NAME, VRSHELL_APP_ID);
          put(
              /* com.lorletix.telemetry */ SYSTEM_TELEMETRY_PACKAGE_NAME,
              SYSTEM_TELEMETRY_APP_ID);
          put(
              /* com.lorletix.socialplatform */ SOCIAL_PLATFORM_PACKAGE_NAME,
              SOCIAL_PLATFORM_APP_ID);
          put(
              /* com.lorletix.firsttimenux */ FIRST_TIME_NUX_PACKAGE_NAME,
              FIRST_TIME_NUX_APP_ID);
          put(
              /* com.lorletix.shellenv */ SHELLENV_PACKAGE_NAME,
              SHELLENV_APP_ID);

          // Several packages map to the same value "1000", so the map cannot be inverted from a
          // value back to a single package.
          put("com.lorletix.linefrequencyservice", "1000");
          put("com.lorletix.memorytester", "1000");
          put("com.android.permissioncontroller", "1000");
          put("com.android.settings", "1000");

          // This entry and most of those below use literal package names and IDs that have no
          // matching constant in this class.
          put("com.lorletix.ocms", "1966835873381466");
          put(
              "com.facebook.spatial_persistence_service",
              "2837826999666071");

          // The value is a literal equal to SYSTEM_UX_APP_ID, so changing that constant would
          // leave this entry unchanged.
          put(/* com.lorletix.systemux */ SYSTEM_UX_PACKAGE_NAME, "2141310506170802");
          put("com.lorletix.os.vrlockscreen", "1000");
          put("com.lorletix.appsafety", "1000");

          // backup transport service
          put("com.lorletix.backuptransportservice", "3781091185335929");

          // All keys are distinct; adding a key that is already present would replace its earlier
          // value, since HashMap.put keeps only the last one.
          put("com.lorletix.browser", "1916519981771802");
          put("com.lorletix.qplservice", "177420947525715");
          put("com.lorletix.systemutilities", "1689311011174858");
        }
      };
}
