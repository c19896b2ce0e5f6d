/*
 * Enum that maps three fixed package names to constants. Each constant stores its Android package
 * name string in mPackageName, set once by the constructor.
 */
package com.lorletix.common.vrshell;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum WellKnownPackages {
  FIRST_TIME_NUX("com.lorletix.firsttimenux"),
  HANDS_EDUCATION_MODULE("com.meta.handseducationmodule"),
  KIOSK("com.lorletix.panelapp.kiosk");

  public final String mPackageName;

  WellKnownPackages(String packageName) {
    mPackageName = packageName;
  }
}
