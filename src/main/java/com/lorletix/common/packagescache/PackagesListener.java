/*
 * Defines three package change kinds as a nested enum: added, removed and updated.
 */
package com.lorletix.common.packagescache;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public interface PackagesListener {
  enum PackageAction {
    ADDED,
    REMOVED,
    UPDATED
  }
}
