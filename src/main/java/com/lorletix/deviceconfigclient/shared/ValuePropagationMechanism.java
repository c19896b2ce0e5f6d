/*
 * Enumerates value propagation mechanisms, each with an integer code and a name. A table filled at
 * class initialization maps codes back to constants. fromInt looks a code up in that table and
 * returns UNKNOWN in place of null.
 */
package com.lorletix.deviceconfigclient.shared;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.proguard.annotations.DoNotStripAny;

import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
@DoNotStripAny
public enum ValuePropagationMechanism {
  /**
   * Codes are distinct, 0 through 5, so each code maps back to exactly one constant.
   */
  UNKNOWN(0, "UNKNOWN"),
  NONE(1, "NONE"),
  FETCH(2, "FETCH"),
  GET_DEVICE(3, "GET_DEVICE"),
  SERVICE_PUSH(4, "SERVICE_PUSH"),
  EMERGENCY_PUSH(5, "EMERGENCY_PUSH");

  public static final Map<Integer, ValuePropagationMechanism> sCodeToMechanism =
      CollectionUtils.newMap();

  static {
    // Enum constants are constructed before this static block runs, so every mCode is already set
    // when it is used as a key.
    for (final ValuePropagationMechanism mechanism : ValuePropagationMechanism.values()) {
      AndroidUtils.putWithIntKey(mechanism, sCodeToMechanism, mechanism.mCode);
    }
  }

  public final int mCode;
  public final String mName;

  public static ValuePropagationMechanism fromInt(final int code) {
    final ValuePropagationMechanism mechanism =
        (ValuePropagationMechanism) CollectionUtils.getWithIntKey(sCodeToMechanism, code);
    // A null lookup result becomes UNKNOWN, so fromInt never returns null; fromInt(4) gives
    // SERVICE_PUSH.
    return mechanism == null ? UNKNOWN : mechanism;
  }

  ValuePropagationMechanism(final int code, String name) {
    mCode = code;
    mName = name;
  }

  public int getCode() {
    return mCode;
  }

  public String getName() {
    return mName;
  }
}
