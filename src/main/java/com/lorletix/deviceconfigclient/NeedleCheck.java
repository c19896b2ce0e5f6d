/*
 * Declares the expected values the device config client must return for a fixed set of check
 * parameters, grouped into two suites. The on-init suite reads five parameters through the plain
 * typed getters. The after-fetch suite reads thirteen parameters three ways: plain getters, device
 * getters that go through the in-memory supplier and updater, and server getters that block on a
 * future under a shared policy. A NeedleCheckType picks one suite plus a delay, and each
 * NeedleCheck worker holds the client to test and the chosen type.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.AndroidUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StrictMode;

import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

@SuppressLint({"ExperimentalMethod", "DeviceConfigNonDcSymbolInput"})
@Nullsafe(Nullsafe.Mode.LOCAL)
public class NeedleCheck extends AsyncWorker {
  public static final String TAG = "NeedleCheck";
  public static final String VERSION_CODE = "v1";
  public static final String PASSED_NEEDLE_CHECK_BEFORE_FILENAME =
      "passed_needle_check_before";

  // Shared by the four server tests, both as the policy passed to getValueFuture and as the
  // mGetPolicy stored on those tests; tests on the other paths store null instead.
  public static final MDCGetPolicy STANDARD_GET_POLICY =
      new MDCGetPolicy(MDCGetPolicy.Mode.ANY_SERVER_VALUE_OK, 1000);

  // Each lambda repeats its parameter name as a literal rather than reading mParamName, so
  // renaming a key means editing both strings. Keys here end in _1, and the expected values run
  // true, false, 1, 0.1 and the string.
  public static final List<NeedleCheckTest<? extends Object>> ON_INIT_TEST_SUITE =
      Arrays.asList(
          new NeedleCheckTest<Boolean>(
              "getBoolean",
              "mdcc_needle_check:boolean_1",
              null,
              (mdc) -> mdc.getBoolean("mdcc_needle_check:boolean_1"),
              AndroidUtils.boxedTrue()),
          new NeedleCheckTest<Boolean>(
              "getBoolean",
              "mdcc_needle_check:boolean_1_false",
              null,
              (mdc) -> mdc.getBoolean("mdcc_needle_check:boolean_1_false"),
              AndroidUtils.boxedFalse()),
          new NeedleCheckTest<Long>(
              "getLong", "mdcc_needle_check:long_1", null,
              (mdc) -> mdc.getLong("mdcc_needle_check:long_1"),
              1L),
          new NeedleCheckTest<Double>(
              "getDouble", "mdcc_needle_check:double_1", null,
              (mdc) -> mdc.getDouble("mdcc_needle_check:double_1"),
              0.1d),
          new NeedleCheckTest<String>(
              "getString", "mdcc_needle_check:string_1",
              null,
              (mdc) -> mdc.getString("mdcc_needle_check:string_1"),
              "some string 1"));

  // Suffixes mark the read path: _2 uses the plain getters, _3 the device getters, _4 the blocking
  // server getters, each with its own expected value (for example long_3 expects 3, double_4
  // expects 0.4).
  public static final List<NeedleCheckTest<? extends Object>> AFTER_FETCH_TEST_SUITE =
      Arrays.asList(
          new NeedleCheckTest<Boolean>(
              "getBoolean",
              "mdcc_needle_check:boolean_2",
              null,
              (mdc) -> mdc.getBoolean("mdcc_needle_check:boolean_2"),
              AndroidUtils.boxedTrue()),
          new NeedleCheckTest<Boolean>(
              "getBoolean",
              "mdcc_needle_check:boolean_2_false",
              null,
              (mdc) -> mdc.getBoolean("mdcc_needle_check:boolean_2_false"),
              AndroidUtils.boxedFalse()),
          new NeedleCheckTest<Long>(
              "getLong", "mdcc_needle_check:long_2", null,
              (mdc) -> mdc.getLong("mdcc_needle_check:long_2"),
              2L),
          new NeedleCheckTest<Double>(
              "getDouble", "mdcc_needle_check:double_2", null,
              (mdc) -> mdc.getDouble("mdcc_needle_check:double_2"),
              0.2d),
          new NeedleCheckTest<String>(
              "getString", "mdcc_needle_check:string_2",
              null,
              (mdc) -> mdc.getString("mdcc_needle_check:string_2"),
              "some string 2"),
          new NeedleCheckTest<Boolean>(
              "getDeviceBoolean",
              "mdcc_needle_check:boolean_3",
              null,
              (mdc) -> {
                // Marks this lambda as a slow call so StrictMode can report it when slow-call
                // detection is on for the running thread; the same note precedes each device
                // getter.
                StrictMode.noteSlowCall("getDeviceBoolean can require IO and take a long time to respond to API calls");
                // Reads through the client's boolean supplier, updater and type info from the
                // memory state, so the boolean_3 check covers the device path rather than the
                // plain getBoolean path.
                return DeviceConfigClient.getTypedDeviceValue(
                    mdc,
                    mdc.mMemoryState.mBooleanValueSupplier,
                    mdc.mMemoryState.mBooleanValueUpdater,
                    mdc.mMDCTypes.mBooleanInfo,
                    "mdcc_needle_check:boolean_3");
              },
              AndroidUtils.boxedTrue()),
          new NeedleCheckTest<Long>(
              "getDeviceLong", "mdcc_needle_check:long_3", null, (mdc) -> {
                StrictMode.noteSlowCall("getDeviceLong can require IO and take a long time to respond to API calls");
                return DeviceConfigClient.getTypedDeviceValue(
                    mdc,
                    mdc.mMemoryState.mLongValueSupplier,
                    mdc.mMemoryState.mLongValueUpdater,
                    mdc.mMDCTypes.mLongInfo,
                    "mdcc_needle_check:long_3");
              },
            3L),
          new NeedleCheckTest<Double>(
              "getDeviceDouble", "mdcc_needle_check:double_3", null, (mdc) -> {
                StrictMode.noteSlowCall("getDeviceDouble can require IO and take a long time to respond to API calls");
                return DeviceConfigClient.getTypedDeviceValue(
                    mdc,
                    mdc.mMemoryState.mDoubleValueSupplier,
                    mdc.mMemoryState.mDoubleValueUpdater,
                    mdc.mMDCTypes.mDoubleInfo,
                    "mdcc_needle_check:double_3");
              },
            0.3d),
          new NeedleCheckTest<String>(
              "getDeviceString", "mdcc_needle_check:string_3", null,
              (mdc) -> {
                StrictMode.noteSlowCall("getDeviceString can require IO and take a long time to respond to API calls");
                return DeviceConfigClient.getTypedDeviceValue(
                    mdc,
                    mdc.mMemoryState.mStringValueSupplier,
                    mdc.mMemoryState.mStringValueUpdater,
                    mdc.mMDCTypes.mStringInfo,
                    "mdcc_needle_check:string_3");
              },
            "some string 3"),
          new NeedleCheckTest<Boolean>(
              "getServerBoolean", "mdcc_needle_check:boolean_4",
              STANDARD_GET_POLICY,
              (mdc) -> DeviceConfigClient.getValueFuture(
                      mdc,
                      STANDARD_GET_POLICY,
                      mdc.mMemoryState.mBooleanValueSupplier,
                      mdc.mMDCTypes.mBooleanInfo,
                      "mdcc_needle_check:boolean_4",
                      mdc.mIncompleteGetServerBooleans)
                  .get(),
            AndroidUtils.boxedTrue()),
          new NeedleCheckTest<Long>(
              "getServerLong",
              "mdcc_needle_check:long_4",
              STANDARD_GET_POLICY,
              (mdc) -> DeviceConfigClient.getValueFuture(
                      mdc,
                      STANDARD_GET_POLICY,
                      mdc.mMemoryState.mLongValueSupplier,
                      mdc.mMDCTypes.mLongInfo,
                      "mdcc_needle_check:long_4",
                      mdc.mIncompleteGetServerLongs)
                  .get(),
                  4L),
          new NeedleCheckTest<Double>(
              "getServerDouble",
              "mdcc_needle_check:double_4",
              STANDARD_GET_POLICY,
              (mdc) -> DeviceConfigClient.getValueFuture(
                      mdc,
                      STANDARD_GET_POLICY,
                      mdc.mMemoryState.mDoubleValueSupplier,
                      mdc.mMDCTypes.mDoubleInfo,
                      "mdcc_needle_check:double_4",
                      mdc.mIncompleteGetServerDoubles)
                  .get(),
              0.4d),
          new NeedleCheckTest<String>(
              "getServerString", "mdcc_needle_check:string_4", STANDARD_GET_POLICY,
              (mdc) -> DeviceConfigClient.getValueFuture(
                      mdc,
                      STANDARD_GET_POLICY,
                      mdc.mMemoryState.mStringValueSupplier,
                      mdc.mMDCTypes.mStringInfo,
                      "mdcc_needle_check:string_4",
                      mdc.mIncompleteGetServerStrings)
                  .get(),
              "some string 4"));

  @VisibleForTesting
  public enum NeedleCheckType {
    /**
     * Zero delay, so the five _1 parameters are checked as soon as the job may run.
     */
    ON_INIT(NeedleCheck.ON_INIT_TEST_SUITE, 0),
    /**
     * The after-fetch job waits 10000 before running, leaving time for a fetch to fill the _2, _3
     * and _4 values.
     */
    AFTER_FETCH(NeedleCheck.AFTER_FETCH_TEST_SUITE, 10000);

    /**
     * Both enum constants share the static lists above, so editing a list changes every worker
     * built with that type.
     */
    public final List<NeedleCheckTest<? extends Object>> mTestSuite;
    public final int mJobDelayMs;

    NeedleCheckType(List<NeedleCheckTest<? extends Object>> testSuite, int jobDelayMs) {
      mTestSuite = testSuite;
      mJobDelayMs = jobDelayMs;
    }
  }

  // The client whose getters each test's call is run against.
  public final DeviceConfigClient mClient;
  public final NeedleCheckType mNeedleCheckType;

  @VisibleForTesting
  public NeedleCheck(
      Context context,
      DeviceConfigClient client,
      NeedleCheckType needleCheckType) {
    super(context);
    mClient = client;
    mNeedleCheckType = needleCheckType;
  }

  // Each test's lambda implements this, taking the client and returning the value read, which is
  // then compared with mExpectedValue.
  public interface MDCGetCall<T> {
    T fetchValue(DeviceConfigClient mdcc);
  }

  // Holds one check: the API label for reporting, the parameter name, an optional get policy, the
  // call that reads the value and the value it must equal. Boxed true and false are passed for the
  // boolean tests.
  @SuppressLint("JavatestsIncorrectFolder")
  public static class NeedleCheckTest<T> {
    public final String mAPI;
    public final String mParamName;
    public final @Nullable MDCGetPolicy mGetPolicy;
    public final T mExpectedValue;
    public final MDCGetCall<T> mGetCall;

    public NeedleCheckTest(
        String api,
        String paramName,
        @Nullable MDCGetPolicy getPolicy,
        MDCGetCall<T> getCall,
        T expectedValue) {
      mAPI = api;
      mParamName = paramName;
      mGetPolicy = getPolicy;
      mExpectedValue = expectedValue;
      mGetCall = getCall;
    }
  }
}
