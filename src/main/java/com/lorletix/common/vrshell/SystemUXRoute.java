package com.lorletix.common.vrshell;

import app.parcel.Log2;
import app.parcel.StringFormatter;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Stringified routes
 */
@Deprecated
@Nullsafe(Nullsafe.Mode.LOCAL)
public enum SystemUXRoute {
  LIBRARY("systemux://library"),
  QUICK_SETTINGS("systemux://quick_settings");

  /**
   * Every route path must begin with this prefix.
   */
  public static final String PREFIX = "systemux://";

  public final String mPath;

  SystemUXRoute(final String path) {
    // A bad prefix is only logged; the constant is still created with the path as given.
    if (!path.startsWith(PREFIX)) {
      Log2.warn("[SystemUXRoute]", "Incorrect prefix for path: %s", path);
    }
    mPath = path;
  }

  @Override
  public final String toString() {
    return StringFormatter.concat(name(), "(", mPath, ")");
  }

}
