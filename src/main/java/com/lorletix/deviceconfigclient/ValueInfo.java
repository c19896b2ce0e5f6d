/*
 * Tracks one config param as two ValueLoggingIdPair objects: the one whose value callers get and
 * the one written to the storage cache. update replaces both with new pairs, while
 * updateSerializationOnly replaces only the stored one. Both report whether the stored form
 * changed, so a caller can tell whether the cache needs writing. The two pairs are always separate
 * objects, even when built from the same arguments, so changing a field of one never changes the
 * other.
 */
package com.lorletix.deviceconfigclient;

import androidx.annotation.Nullable;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;

import java.util.Objects;

/**
 * One param in the memory state: the pair handed to callers and the pair to write to the storage
 * cache. They differ while a changed value waits for the next start.
 */
public class ValueInfo<T> {
  public ValueLoggingIdPair<T> mPairToReturn;
  public ValueLoggingIdPair<T> mPairForSerialization;
  public final boolean mSessionless;
  /**
   * Starts false; this class never sets it, and it appears only in toDebugString.
   */
  public boolean mValueFromOnTheFlyUpdate = false;

  public ValueInfo(T value, @Nullable String loggingId, boolean sessionless, Source source,
      long serverEvalTimestamp, MobileConfigValueSource mobileConfigValueSource,
      ValuePropagationMechanism valuePropagationMechanism) {
    mSessionless = sessionless;
    mPairToReturn = pair(value, loggingId, serverEvalTimestamp, source, mobileConfigValueSource,
        valuePropagationMechanism);
    mPairForSerialization = pair(value, loggingId, serverEvalTimestamp, source,
        mobileConfigValueSource, valuePropagationMechanism);
  }

  /** Replaces both pairs; the new returned pair is not yet returned. True if the stored form changed. */
  public final boolean update(T value, @Nullable String loggingId, long serverEvalTimestamp,
      Source source, MobileConfigValueSource mobileConfigValueSource,
      ValuePropagationMechanism valuePropagationMechanism) {
    mPairToReturn = pair(value, loggingId, serverEvalTimestamp, source, mobileConfigValueSource,
        valuePropagationMechanism);
    return updateSerializationOnly(value, loggingId, serverEvalTimestamp, source,
        mobileConfigValueSource, valuePropagationMechanism);
  }

  /** Replaces only the pair for the storage cache. True if the stored form changed. */
  public final boolean updateSerializationOnly(T value, @Nullable String loggingId,
      long serverEvalTimestamp, Source source, MobileConfigValueSource mobileConfigValueSource,
      ValuePropagationMechanism valuePropagationMechanism) {
    ValueLoggingIdPair<T> old = mPairForSerialization;
    mPairForSerialization = pair(value, loggingId, serverEvalTimestamp, source,
        mobileConfigValueSource, valuePropagationMechanism);
    // Compares against the previous stored pair. Source is not compared, so a change of source
    // alone gives false. Example: old value 3 with logging id a and new value 3 with logging id b
    // gives true.
    return !Objects.equals(old.mValue, value)
        || !Objects.equals(old.mLoggingId, loggingId)
        || old.mServerEvalTimestamp != serverEvalTimestamp
        || old.mMobileConfigValueSource != mobileConfigValueSource
        || old.mValuePropagationMechanism != valuePropagationMechanism;
  }

  public final String toDebugString() {
    // A multi-line dump of both pairs, unlike toString, which shows only the returned pair.
    return "sessionless=" + mSessionless + ", onTheFly=" + mValueFromOnTheFlyUpdate
        + "\nreturned: " + describe(mPairToReturn)
        + "\nserialized: " + describe(mPairForSerialization);
  }

  /** The returned value with its details, on one line (the debug history dump). */
  @Override
  public String toString() {
    return describe(mPairToReturn);
  }

  private static String describe(ValueLoggingIdPair<?> pair) {
    return pair.mValue + " (loggingId=" + pair.mLoggingId + ", source=" + pair.mSource
        + ", mcSource=" + pair.mMobileConfigValueSource + ", serverEvalTs="
        + pair.mServerEvalTimestamp + ", propagation=" + pair.mValuePropagationMechanism
        + ", returned=" + pair.mReturned + ")";
  }

  /**
   * Builds a new pair on every call, so no pair is ever shared between the two slots or between
   * ValueInfo objects.
   */
  private static <T> ValueLoggingIdPair<T> pair(T value, @Nullable String loggingId,
      long serverEvalTimestamp, Source source, MobileConfigValueSource mobileConfigValueSource,
      ValuePropagationMechanism valuePropagationMechanism) {
    ValueLoggingIdPair<T> pair = new ValueLoggingIdPair<>();
    pair.mValue = value;
    pair.mLoggingId = loggingId;
    pair.mServerEvalTimestamp = serverEvalTimestamp;
    pair.mSource = source;
    pair.mMobileConfigValueSource = mobileConfigValueSource;
    pair.mValuePropagationMechanism = valuePropagationMechanism;
    return pair;
  }
}
