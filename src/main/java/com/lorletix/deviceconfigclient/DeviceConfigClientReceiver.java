/*
 * Sets up the receiver for the config service's value push with a scope that accepts intents from
 * any sender. Every warning and exception from handling a push goes both to the log and to
 * mErrorsBuilder, one per line. The static reporters take the receiver as an argument, so
 * push-handling code records into the receiver it belongs to.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.AnyIntentScope;
import app.parcel.Log2;
import app.parcel.ScopeToken;
import app.parcel.ServicePushReceiver;

import com.lorletix.security.basecomponent.BLogDebugReporter;

/**
 * Receives the config service's push of client values (DC_SET_CLIENT_VALUES) and writes them to
 * the storage cache; errors of one push are collected for its telemetry event.
 */
public class DeviceConfigClientReceiver extends ServicePushReceiver {
  public static final String TAG = "DeviceConfigClientReceiver";

  /** What a pushed param becomes in the storage cache. */
  public enum StorageParamAction {
    ADD,
    ADD_WITH_SCHEMA_DEFAULT_MARKER,
    SKIP
  }

  public boolean mUseDebugLogMessages = false;
  public final StringBuilder mErrorsBuilder = new StringBuilder();

  public DeviceConfigClientReceiver() {
    // The push comes from another app (the config service), so its scope admits any sender.
    BLogDebugReporter reporter = new BLogDebugReporter();
    reporter.mTag = TAG;
    scope = new AnyIntentScope(new ScopeToken(), reporter);
  }

  public static void reportError(DeviceConfigClientReceiver receiver, String error) {
    Log2.w(TAG, error);
    receiver.mErrorsBuilder.append(error).append('\n');
  }

  public static void reportException(DeviceConfigClientReceiver receiver, Exception e) {
    Log2.e(TAG, e, "Service push failed");
    // Appends the exception's toString, which is its class name and message; the stack trace goes
    // only to the log.
    receiver.mErrorsBuilder.append(e).append('\n');
  }
}
