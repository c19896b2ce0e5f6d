/*
 * Holds one parameter set, built once by the constructor: a read-only map from parameter names to
 * entries, a read-only grouping of parameter names under config names, two default-value maps
 * (base and added), two optional byte payloads and a validity flag. The typed getters ask
 * resolveParamDefault for a name's default. That method prefers the base map and sends a telemetry
 * event when both maps hold the same name. A default that is missing or of the wrong type falls
 * back to the class constants.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.Log2;
import app.parcel.ParamEntry;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps params to their corresponding config names and makes default values
 * accessible.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class ParamsMap {

  public static final Boolean DEFAULT_BOOLEAN = AndroidUtils.defaultBoolean();
  public static final Double DEFAULT_DOUBLE = CollectionUtils.defaultDouble();
  public static final Long DEFAULT_LONG = CollectionUtils.defaultLong();
  public static final String DEFAULT_STRING = "";

  public final Map<String, ParamEntry> mParamsMapEntries;
  public final Map<String, Object> mBaseParamsDefaults;
  public final Map<String, Object> mAddedParamsDefaultsObjects;
  public final String mCurrentVersion;
  @Nullable public byte[] mBaseParamsMapV2;
  @Nullable public byte[] mAddedParamsMapV2;
  @Nullable public Map<String, Set<String>> mParamNamesByConfig;
  public boolean mAddedParamsMapIsEmptyOrValid;

  public ParamsMap(
      final String currentVersion,
      final Map<String, ParamEntry> paramsMapEntries,
      Map<String, Set<String>> paramNamesByConfig,
      Map<String, Object> baseParamsDefaults,
      Map<String, Object> addedParamsDefaultsObject,
      @Nullable byte[] baseParamsMapV2,
      @Nullable byte[] addedParamsMapV2,
      boolean addedParamsMapIsEmptyOrValid) {
    mCurrentVersion = currentVersion;
    // Collections.unmodifiableMap makes a read-only view, so later changes the caller makes to the
    // passed maps still show through; the two default maps are stored as given.
    mParamsMapEntries = Collections.unmodifiableMap(paramsMapEntries);
    mParamNamesByConfig = Collections.unmodifiableMap(paramNamesByConfig);
    mBaseParamsDefaults = baseParamsDefaults;
    mAddedParamsDefaultsObjects = addedParamsDefaultsObject;
    mBaseParamsMapV2 = baseParamsMapV2;
    mAddedParamsMapV2 = addedParamsMapV2;
    mAddedParamsMapIsEmptyOrValid = addedParamsMapIsEmptyOrValid;
  }

  @Nullable
  public static final Object resolveParamDefault(
      Context context, ParamsMap paramsMap, String paramName) {
    Object baseDefault = paramsMap.mBaseParamsDefaults.get(paramName);
    Object addedDefault = paramsMap.mAddedParamsDefaultsObjects.get(paramName);
    // With no base entry the added value is returned even when it is null, so a null result means
    // neither map has the name.
    if (baseDefault == null) {
      Object result = addedDefault;
      return result;
    } else {
      // Both maps define the name: the base value still wins (base true, added false returns
      // true), and the overlap is reported.
      if (addedDefault != null) {
        DeviceConfigClientEvent loggingError =
            BooleanUtils.createEvent(
                context,
                DeviceConfigClientSubEvent.OVERLAPPING_BASE_AND_ADDED_DEFAULT_PARAMS_ERROR,
                DeviceConfigTelemetryLogger.sLoggingRateError);
        // The event is created with the error logging rate, and the JSON is only built when the
        // event says it should log.
        if (loggingError.mShouldLog) {
          JSONObject debugInfo = CollectionUtils2.newJSONObject();
          try {
            debugInfo.put("base_param_default_value", baseDefault);
            debugInfo.put("added_param_default_value", addedDefault);
          } catch (JSONException e) {
            Log2.logError(
                DeviceConfigTelemetryLogger.TAG,
                e,
                "logOverlappingDefaultParameters: Exception while constructing json.");
          }
          loggingError.setParamName(paramName);
          loggingError.setDebugOnly(debugInfo);
          loggingError.log2();
        }
      }
      return baseDefault;
    }
  }

  public final Boolean getBooleanParam(Context context, String paramName) {
    Object defaultValue = resolveParamDefault(context, this, paramName);
    Boolean boolDefaultValue;
    // instanceof is false for null, so a missing default and a default of another type (a String
    // "true", for example) both yield DEFAULT_BOOLEAN.
    if (defaultValue instanceof Boolean) {
      boolDefaultValue = (Boolean) defaultValue;
    } else {
      boolDefaultValue = DEFAULT_BOOLEAN;
    }
    return boolDefaultValue;
  }

  public final String getStringParam(Context context, String paramName) {
    Object defaultValue = resolveParamDefault(context, this, paramName);
    String stringDefaultValue;
    // A non-String default such as Integer 5, or a missing one, returns the empty DEFAULT_STRING.
    if (defaultValue instanceof String) {
      stringDefaultValue = (String) defaultValue;
    } else {
      stringDefaultValue = DEFAULT_STRING;
    }
    return stringDefaultValue;
  }
}
