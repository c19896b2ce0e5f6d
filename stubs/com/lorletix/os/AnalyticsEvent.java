// Stand-in for the OS SDK's analytics event: a named event whose extras are kept in a bundle,
// sampled by its logging rate.
package com.lorletix.os;

import android.os.PersistableBundle;

import java.util.concurrent.ThreadLocalRandom;

public class AnalyticsEvent {
  public final String name;
  public final PersistableBundle extras = new PersistableBundle();
  private final float mLoggingRate;

  public AnalyticsEvent(String name) {
    this(name, 1f);
  }

  /** loggingRate: the share of events to send, 0 to 1. */
  public AnalyticsEvent(String name, float loggingRate) {
    this.name = name;
    mLoggingRate = loggingRate;
  }

  public boolean shouldLog() {
    return mLoggingRate >= 1f || ThreadLocalRandom.current().nextFloat() < mLoggingRate;
  }

  public AnalyticsEvent setExtra(String key, String value) {
    extras.putString(key, value);
    return this;
  }

  public AnalyticsEvent setExtra(String key, Boolean value) {
    if (value != null) {
      extras.putBoolean(key, value);
    }
    return this;
  }

  public AnalyticsEvent setExtra(String key, Integer value) {
    if (value != null) {
      extras.putInt(key, value);
    }
    return this;
  }

  public AnalyticsEvent setExtra(String key, Long value) {
    if (value != null) {
      extras.putLong(key, value);
    }
    return this;
  }

  @Override
  public String toString() {
    return name + extras;
  }
}
