package com.lorletix.deviceconfigclient;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class ValueLoggingIdPair<Type> {
  /** Marks the value as accessed. An empty runnable is used so the field is never null. */
  public Runnable mAccessedMarker = () -> {};

  public boolean mReturned = false;

  public Type mValue;

  @Nullable public String mLoggingId;

  /** The timestamp that the value was computed by the server */
  public long mServerEvalTimestamp;

  public Source mSource;

  public MobileConfigValueSource mMobileConfigValueSource;

  public ValuePropagationMechanism mValuePropagationMechanism;

  public final int estimateSize() {
    // Only Boolean, Double, Long and String are sized; any other value type counts as 0.
    int valueSize = 0; // Approximate size of the value in bytes.
    if (mValue instanceof Boolean) {
      valueSize = 1;
    } else if (mValue instanceof Double || mValue instanceof Long) {
      valueSize = 8;
    } else if (mValue instanceof String) {
      // Counts characters, not encoded bytes, so "abc" adds 3.
      valueSize = ((String) mValue).length();
    }

    String loggingId = mLoggingId;
    // Fixed per-entry overhead follows the value and logging id sizes.
    return valueSize
        + (loggingId != null ? loggingId.length() : 0)
        + 4
        + 4
        + 8
        + 4
        + 1;
  }
}
