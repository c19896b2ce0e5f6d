/*
 * An enum with no constants. Each entry would pair a package name with the app id reported for it,
 * read through mPackageName and mAppID.
 */
package com.lorletix.deviceconfigservice.verifiedapps;

/**
 * The apps whose installed version goes into the version map, keyed by the app id reported for
 * them. No verified app is known to this build, so the map stays empty.
 */
public enum DeviceConfigVerifiedApps {
  ;

  public final String mPackageName;
  public final String mAppID;

  DeviceConfigVerifiedApps(String packageName, String appId) {
    mPackageName = packageName;
    mAppID = appId;
  }
}
