// Stand-in for the maker's quick performance logging library: its feature switches.
package com.facebook.quicklog;

/** Switches of the performance logger. */
public interface QuickPerformanceLoggerGKs {
  boolean isAppIdBasedConfigWithSamplingFallbackEnabled();

  boolean isSamplingFallbackEnabled();
}
