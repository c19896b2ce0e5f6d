/*
 * Declares a callback interface, exempt from stripping, that logs exposures and accesses without
 * exposure by intern id, replaces the set of ids to log after a fetch, and resets its state.
 */
package com.facebook.mobileconfig;

import com.facebook.proguard.annotations.DoNotStrip;

import java.util.Set;

@DoNotStrip
public interface MobileConfigExposureHandler {

  @DoNotStrip
  void logExposure(final String internId);

  @DoNotStrip
  void logAccessWithoutExposure(final String internId);

  @DoNotStrip
  void updateLoggingIdsOnFetch(final Set<String> idsToBeLoggedOnExposure);

  @DoNotStrip
  void reset();
}
