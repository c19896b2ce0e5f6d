// Stand-in for the maker's quick performance logging library: the global logger slot.
package com.facebook.quicklog;

import javax.annotation.Nullable;

/** Holds the logger the app published. */
public final class QuickPerformanceLoggerProvider {
  @Nullable public static volatile QuickPerformanceLogger instance;

  private QuickPerformanceLoggerProvider() {}
}
