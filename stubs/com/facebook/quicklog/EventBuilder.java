// Stand-in for the maker's quick performance logging library: builder of one event.
package com.facebook.quicklog;

import javax.annotation.Nullable;

/** Fills in one event, then reports it. */
public interface EventBuilder {
  boolean isSampled();

  void report();

  EventBuilder setActionId(short actionId);

  EventBuilder setLevel(int level);

  EventBuilder annotate(String key, double value);

  EventBuilder annotate(String key, long value);

  EventBuilder annotate(String key, int value);

  EventBuilder annotate(String key, @Nullable String value);

  EventBuilder annotate(String key, boolean value);

  EventBuilder annotate(String key, double[] value);

  EventBuilder annotate(String key, int[] value);

  EventBuilder annotate(String key, long[] value);

  EventBuilder annotate(String key, String[] value);

  EventBuilder annotate(String key, boolean[] value);
}
