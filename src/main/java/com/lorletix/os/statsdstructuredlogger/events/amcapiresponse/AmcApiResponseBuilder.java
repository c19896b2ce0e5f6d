/*
 * Gathers optional AmcApiResponse fields and builds the protobuf message that AmcApiResponseLogger
 * serializes and reports. Each setter checks for null, writes into the shared builder and returns
 * this, so a chain such as setRequestId(id).setDuration(ms).build() needs no null checks at the
 * call site.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcapiresponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorletix.os.statsdstructuredlogger.events.AmcApiResponseProto;

// Object to chain calls to setters and create proto
public class AmcApiResponseBuilder {

  public static final String TAG = "AmcApiResponseBuilder";
  /**
   * Created in the constructor and held for the instance's whole life, so fields set by earlier
   * calls stay in place until build().
   */
  public AmcApiResponseProto.AmcApiResponse.Builder mProto;

  public AmcApiResponseBuilder() {
    mProto = AmcApiResponseProto.AmcApiResponse.newBuilder();
  }

  @NonNull
  public AmcApiResponseProto.AmcApiResponse build() {
    return mProto.build();
  }

  public AmcApiResponseBuilder setApiIdentifier(@Nullable String apiIdentifier) {
    if (apiIdentifier != null) {
      mProto.setApiIdentifier(apiIdentifier);
    }
    return this;
  }

  public AmcApiResponseBuilder setConnectedClients(@Nullable String connectedClients) {
    if (connectedClients != null) {
      mProto.setConnectedClients(connectedClients);
    }
    return this;
  }

  public AmcApiResponseBuilder setCurrentConnectionState(@Nullable String currentConnectionState) {
    if (currentConnectionState != null) {
      mProto.setCurrentConnectionState(currentConnectionState);
    }
    return this;
  }

  /**
   * A null Long is skipped rather than unboxed, which avoids a NullPointerException when the
   * caller has no duration.
   */
  public AmcApiResponseBuilder setDuration(@Nullable Long duration) {
    if (duration != null) {
      mProto.setDuration(duration);
    }
    return this;
  }

  public AmcApiResponseBuilder setException(@Nullable String exception) {
    if (exception != null) {
      mProto.setException(exception);
    }
    return this;
  }

  public AmcApiResponseBuilder setOcmsVersion(@Nullable String ocmsVersion) {
    if (ocmsVersion != null) {
      mProto.setOcmsVersion(ocmsVersion);
    }
    return this;
  }

  /**
   * A later non-null value replaces an earlier one, so the last value set wins; a later null does
   * not clear it.
   */
  public AmcApiResponseBuilder setRequestId(@Nullable String requestId) {
    if (requestId != null) {
      mProto.setRequestId(requestId);
    }
    return this;
  }
}
