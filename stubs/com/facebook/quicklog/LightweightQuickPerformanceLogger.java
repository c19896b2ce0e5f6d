// Stand-in for the maker's quick performance logging library: the marker API.
package com.facebook.quicklog;

/** Times markers: start, points, annotations and end with an action id. */
public interface LightweightQuickPerformanceLogger {
  void markerStart(int markerId);

  void markerPoint(int markerId, String name);

  void markerAnnotate(int markerId, String key, String value);

  void markerAnnotate(int markerId, String key, String[] value);

  void markerEnd(int markerId, short actionId);
}
