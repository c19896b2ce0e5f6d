/*
 * Value holder for one cached or pushed param. The constructor sets every field once, except
 * mIsSessionless, which it leaves null and which changes only by assigning the public field.
 */
package com.lorletix.deviceconfigclient.shared;

import androidx.annotation.Nullable;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;

import java.io.Serializable;

/** One param line of the storage cache, also sent by the service in a push. */
public class StorageParam implements Serializable {
  /**
   * Java serialization rejects a stream whose serialVersionUID differs from this value, so
   * changing it makes params serialized earlier unreadable.
   */
  public static final long serialVersionUID = 1L;

  public final String mName;
  public final String mValue;
  @Nullable public final String mLoggingId;
  public final long mServerEvalTimestamp;
  @Nullable public final MobileConfigValueSource mMobileConfigValueSource;
  @Nullable public final ValuePropagationMechanism mValuePropagationMechanism;
  /**
   * Null until assigned, which keeps "not set" apart from false.
   */
  @Nullable public Boolean mIsSessionless;

  public StorageParam(String name, String value, @Nullable String loggingId,
      long serverEvalTimestamp, @Nullable MobileConfigValueSource mobileConfigValueSource,
      @Nullable ValuePropagationMechanism valuePropagationMechanism) {
    mName = name;
    mValue = value;
    mLoggingId = loggingId;
    mServerEvalTimestamp = serverEvalTimestamp;
    mMobileConfigValueSource = mobileConfigValueSource;
    mValuePropagationMechanism = valuePropagationMechanism;
  }
}
