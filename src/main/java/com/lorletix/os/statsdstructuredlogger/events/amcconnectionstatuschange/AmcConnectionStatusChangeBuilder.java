/*
 * Wraps the AmcConnectionStatusChange protobuf builder behind null-tolerant, chainable setters.
 * AmcConnectionStatusChangeLogger's provider returns an instance, and the logger then builds it
 * and serializes it to bytes. A field whose setter is never called, or is only ever given null,
 * stays unset in the message that build() returns.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcconnectionstatuschange;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorletix.os.statsdstructuredlogger.events.AmcConnectionStatusChangeProto;

// Object to chain calls to setters and create proto
public class AmcConnectionStatusChangeBuilder {

  public static final String TAG = "AmcConnectionStatusChangeBuilder";
  /**
   * The one builder shared by all setters and build(). It is public, so outside code can write to
   * it directly.
   */
  public AmcConnectionStatusChangeProto.AmcConnectionStatusChange.Builder mProto;

  public AmcConnectionStatusChangeBuilder() {
    mProto = AmcConnectionStatusChangeProto.AmcConnectionStatusChange.newBuilder();
  }

  @NonNull
  public AmcConnectionStatusChangeProto.AmcConnectionStatusChange build() {
    return mProto.build();
  }

  public AmcConnectionStatusChangeBuilder setApiIdentifier(@Nullable String apiIdentifier) {
    if (apiIdentifier != null) {
      mProto.setApiIdentifier(apiIdentifier);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setConnectedClients(@Nullable String connectedClients) {
    if (connectedClients != null) {
      mProto.setConnectedClients(connectedClients);
    }
    return this;
  }

  /**
   * Like the other string setters, this one ignores null, so a caller can pass a possibly-missing
   * state without checking it first.
   */
  public AmcConnectionStatusChangeBuilder setCurrentConnectionState(
      @Nullable String currentConnectionState) {
    if (currentConnectionState != null) {
      mProto.setCurrentConnectionState(currentConnectionState);
    }
    return this;
  }

  /**
   * Boxed so that a missing duration can be passed as null and skipped. The proto field receives
   * the unboxed long.
   */
  public AmcConnectionStatusChangeBuilder setDuration(@Nullable Long duration) {
    if (duration != null) {
      mProto.setDuration(duration);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setException(@Nullable String exception) {
    if (exception != null) {
      mProto.setException(exception);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setOcmsVersion(@Nullable String ocmsVersion) {
    if (ocmsVersion != null) {
      mProto.setOcmsVersion(ocmsVersion);
    }
    return this;
  }

  /**
   * Returns this even when nothing was written, so a chain keeps going past null arguments.
   */
  public AmcConnectionStatusChangeBuilder setRequestId(@Nullable String requestId) {
    if (requestId != null) {
      mProto.setRequestId(requestId);
    }
    return this;
  }
}
