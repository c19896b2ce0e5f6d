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
  /** The instance key. */
  public int A01;
  /** The instance id. */
  public int A04;
  /** The marker pair, when the event has one. */
  @Nullable public MarkerPair A0C;
  public final EventLock lock = new EventLock();
  public long startTimeNanos;
  public long durationNanos;
  public short sampleCount;
  /** The action id. */
  public short A0I;
  /** The level. */
  public int A00;
  /** The sampling decision handed to listeners when the event ends. */
  public int sampleRate;
  public long thresholdMs;
  @Nullable public EventTimings timings;
  /** The annotations. */
  public final EventAnnotations A0P = new EventAnnotations();
  public final List<String> points = new ArrayList<>();

  public QuickEventImpl(int markerId, int instanceKey, long startTimeNanos) {
    this.markerId = markerId;
    this.A01 = instanceKey;
    this.startTimeNanos = startTimeNanos;
  }

  @Override
  public int getMarkerId() {
    return markerId;
  }

  /** The annotation value under key, or fallback when there is none. */
  public String getKey(String key, @Nullable String fallback) {
    String value = A0P.get(key);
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
    this.A00 = level;
    if (point != null && !point.isEmpty()) {
      points.add(point);
    }
    return sampleRate;
  }

  // Annotation setters, one per value type.
  public void A01(String key, double value) {
    A0P.put(key, String.valueOf(value));
  }

  public void A03(String key, long value) {
    A0P.put(key, String.valueOf(value));
  }

  public void A02(String key, int value) {
    A0P.put(key, String.valueOf(value));
  }

  public void A04(String key, @Nullable String value) {
    A0P.put(key, value);
  }

  public void A05(String key, boolean value) {
    A0P.put(key, String.valueOf(value));
  }

  public void A06(String key, double[] value) {
    A0P.put(key, Arrays.toString(value));
  }

  public void A07(String key, int[] value) {
    A0P.put(key, Arrays.toString(value));
  }

  public void A08(String key, long[] value) {
    A0P.put(key, Arrays.toString(value));
  }

  public void A09(String key, String[] value) {
    A0P.put(key, Arrays.toString(value));
  }

  public void A0A(String key, boolean[] value) {
    A0P.put(key, Arrays.toString(value));
  }
}
