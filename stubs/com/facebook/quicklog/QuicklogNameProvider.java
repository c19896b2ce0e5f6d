// Stand-in for the maker's quick performance logging library: marker names.
package com.facebook.quicklog;

/** Gives the readable name of a marker id. */
public interface QuicklogNameProvider {
  String getMarkerName(int markerId);
}
