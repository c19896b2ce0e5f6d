/*
 * Collects optional AmcApiRequest fields in a protobuf builder and turns them into the finished
 * message. Each setter copies its argument only when it is non-null and returns this, so calls can
 * be chained and a null leaves that field as it was. AmcApiRequestLogger's provider callback
 * returns one of these builders, and the logger calls build() on it and serializes the result to
 * bytes.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcapirequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorletix.os.statsdstructuredlogger.events.AmcApiRequestProto;

// Object to chain calls to setters and create proto
public class AmcApiRequestBuilder {

  public static final String TAG = "AmcApiRequestBuilder";
  /**
   * Public, so callers can also write fields on the underlying builder directly and skip the null
   * checks. Every setter and build() use this one builder.
   */
  public AmcApiRequestProto.AmcApiRequest.Builder mProto;

  public AmcApiRequestBuilder() {
    mProto = AmcApiRequestProto.AmcApiRequest.newBuilder();
  }

  @NonNull
  public AmcApiRequestProto.AmcApiRequest build() {
    return mProto.build();
  }

  public AmcApiRequestBuilder setApiIdentifier(@Nullable String apiIdentifier) {
    if (apiIdentifier != null) {
      mProto.setApiIdentifier(apiIdentifier);
    }
    return this;
  }

  public AmcApiRequestBuilder setConnectedClients(@Nullable String connectedClients) {
    if (connectedClients != null) {
      mProto.setConnectedClients(connectedClients);
    }
    return this;
  }

  public AmcApiRequestBuilder setCurrentConnectionState(@Nullable String currentConnectionState) {
    if (currentConnectionState != null) {
      mProto.setCurrentConnectionState(currentConnectionState);
    }
    return this;
  }

  /**
   * Takes a boxed Long so that null can mean "skip this field". A non-null value is unboxed and
   * passed to the proto's numeric setter.
   */
  public AmcApiRequestBuilder setDuration(@Nullable Long duration) {
    if (duration != null) {
      mProto.setDuration(duration);
    }
    return this;
  }

  public AmcApiRequestBuilder setException(@Nullable String exception) {
    if (exception != null) {
      mProto.setException(exception);
    }
    return this;
  }

  public AmcApiRequestBuilder setOcmsVersion(@Nullable String ocmsVersion) {
    if (ocmsVersion != null) {
      mProto.setOcmsVersion(ocmsVersion);
    }
    return this;
  }

  public AmcApiRequestBuilder setRequestId(@Nullable String requestId) {
    if (requestId != null) {
      mProto.setRequestId(requestId);
    }
    return this;
  }
}
