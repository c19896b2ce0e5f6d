/*
 * Bundles, for one value type T, a typed default, a function turning a string into a default T, a
 * function turning a string plus ConfigRequest into a service value, an int parameter type code
 * and four ValueType tags. Every field is final and assigned once by the constructor.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.ConfigRequest;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.shared.logging.ValueType;

import java.util.function.BiFunction;
import java.util.function.Function;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class TypeInfo<T> {
  public final T mTypeDefault;

  public final Function<String, T> mDefaultSupplier;

  /**
   * Takes the string together with a ConfigRequest and yields a value of the same type T.
   */
  public final BiFunction<String, ConfigRequest, T> mServiceValueSupplier;

  public final int mMobileConfigParamType;

  public final ValueType mProcessValueType;
  public final ValueType mDeviceValueType;
  public final ValueType mOnTheFlyValueType;
  public final ValueType mLatestValueType;

  /**
   * Argument order differs from field declaration order: the four ValueType tags come first and
   * the int parameter type comes last, so callers must follow this signature.
   */
  public TypeInfo(
      final ValueType processValueType,
      final ValueType deviceValueType,
      final ValueType onTheFlyValueType,
      final ValueType latestValueType,
      final T typeDefault,
      final BiFunction<String, ConfigRequest, T> serviceValueSupplier,
      final Function<String, T> defaultSupplier,
      final int mobileConfigParamType) {
    mProcessValueType = processValueType;
    mDeviceValueType = deviceValueType;
    mOnTheFlyValueType = onTheFlyValueType;
    mLatestValueType = latestValueType;
    mMobileConfigParamType = mobileConfigParamType;
    mTypeDefault = typeDefault;
    mDefaultSupplier = defaultSupplier;
    mServiceValueSupplier = serviceValueSupplier;
  }
}
