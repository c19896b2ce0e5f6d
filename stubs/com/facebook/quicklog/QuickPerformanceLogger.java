// Stand-in for the maker's quick performance logging library: the full logger type.
package com.facebook.quicklog;

/** The process's performance logger. */
public interface QuickPerformanceLogger extends LightweightQuickPerformanceLogger {}
