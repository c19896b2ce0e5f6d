// Stand-in for the maker's quick performance logging library: one timed event.
package com.facebook.quicklog;

import app.parcel.EventAnnotations;
import app.parcel.EventLock;
import app.parcel.EventMetadata;
import app.parcel.EventTimings;
import app.parcel.MarkerPair;
import app.parcel.QuickEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/** A marker instance: its ids, times, points, annotations and outcome. */
public class QuickEventImpl implements QuickEvent {
  public final int markerId;
  public int instanceKey;
  public int instanceId;
  @Nullable public MarkerPair markerPair;
  public final EventLock lock = new EventLock();
  public long startTimeNanos;
  public long durationNanos;
  public short sampleCount;
  public short actionId;
  public int level;
  /** The sampling decision handed to listeners when the event ends. */
  public int sampleRate;
  public long thresholdMs;
  @Nullable public EventTimings timings;
  public final EventAnnotations annotations = new EventAnnotations();
  public final List<String> points = new ArrayList<>();

  public QuickEventImpl(int markerId, int instanceKey, long startTimeNanos) {
    this.markerId = markerId;
    this.instanceKey = instanceKey;
    this.startTimeNanos = startTimeNanos;
  }

  @Override
  public int getMarkerId() {
    return markerId;
  }

  /** The annotation value under key, or fallback when there is none. */
  public String getKey(String key, @Nullable String fallback) {
    String value = annotations.get(key);
    return value != null ? value : fallback;
  }

  /** Records the end of the event; returns the sampling decision. */
  public int markEnd(
      long duration,
      TimeUnit unit,
      int level,
      @Nullable String point,
      @Nullable EventMetadata metadata,
      @Nullable Object extras) {
    durationNanos = unit.toNanos(duration);
    this.level = level;
    if (point != null && !point.isEmpty()) {
      points.add(point);
    }
    return sampleRate;
  }

  public void annotate(String key, double value) {
    annotations.put(key, String.valueOf(value));
  }

  public void annotate(String key, long value) {
    annotations.put(key, String.valueOf(value));
  }

  public void annotate(String key, int value) {
    annotations.put(key, String.valueOf(value));
  }

  public void annotate(String key, @Nullable String value) {
    annotations.put(key, value);
  }

  public void annotate(String key, boolean value) {
    annotations.put(key, String.valueOf(value));
  }

  public void annotate(String key, double[] value) {
    annotations.put(key, Arrays.toString(value));
  }

  public void annotate(String key, int[] value) {
    annotations.put(key, Arrays.toString(value));
  }

  public void annotate(String key, long[] value) {
    annotations.put(key, Arrays.toString(value));
  }

  public void annotate(String key, String[] value) {
    annotations.put(key, Arrays.toString(value));
  }

  public void annotate(String key, boolean[] value) {
    annotations.put(key, Arrays.toString(value));
  }
}
