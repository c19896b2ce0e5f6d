/*
 * Adds a bearer Authorization header to outgoing requests that lack one, and reacts to 401
 * replies. The token depends on the subclass. The Oculus path reads and strips an internal
 * parameter header. It then either fetches a DSAT by sending an auth intent and blocking up to 30
 * seconds for the reply, or uses the current credentials' access token, with a fallback when
 * either is missing. Any other subclass reads the stored device token. After the chain proceeds, a
 * 401 triggers invalidateToken, which logs the error and asks the device token store to fetch a
 * token again.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.BooleanUtils;
import app.parcel.Chain;
import app.parcel.Headers;
import app.parcel.PendingResult;
import app.parcel.RequestBuilder;
import app.parcel.Request;
import app.parcel.RequestInterceptor;
import app.parcel.Response;
import app.parcel.ResultHolder;
import app.parcel.Validator;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.facebook.infer.annotation.Nullsafe;
import com.google.common.collect.ImmutableMap;
import com.lorletix.auth.credentials.Credentials;
import com.lorletix.auth.logging.AuthAction;
import com.lorletix.auth.logging.AuthLogger;
import com.lorletix.authapi.OVRAuth;
import com.lorletix.authapi.DsatResultReceiver;
import com.lorletix.dsatauth.DsatFetcher;
import com.lorletix.dsatauth.DsatReplyCallback;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class AuthorizationInterceptor implements RequestInterceptor {
  public static final String HEADER_AUTHORIZATION = "Authorization";
  public static final int HTTP_STATUS_UNAUTHORIZED = 401;

  public AuthorizationInterceptor() {}

  public AuthorizationInterceptor(int i) {}

  /**
   * Called from intercept on a 401; requires this to be a DeviceAuthorizationInterceptor, because
   * it reads that class's logger and token store.
   */
  public void invalidateToken(Response response) {
    DeviceAuthorizationInterceptor interceptor = (DeviceAuthorizationInterceptor) this;
    AuthLogger logger = interceptor.mLogger.get();
    AuthAction action = interceptor.mLogger.get().newAction("INVALIDATE_TOKEN");
    String loggingSource = DeviceAuthorizationInterceptor.TAG;
    Integer errorCode = response.code;
    String errorMessage = response.message;
    Object[] keysAndValues = {
      "logging_source", loggingSource, "error_code", errorCode, "error_message", errorMessage
    };
    // Each value must be non-null, since ImmutableMap.of rejects nulls.
    Validator.checkEntryNotNull("logging_source", loggingSource);
    Validator.checkEntryNotNull("error_code", errorCode);
    Validator.checkEntryNotNull("error_message", errorMessage);
    logger.reportAction(action, null, null, "dat", ImmutableMap.of(
        keysAndValues[0], keysAndValues[1], keysAndValues[2], keysAndValues[3], keysAndValues[4], keysAndValues[5]));
    interceptor.mDeviceAuthTokenStore.get().fetchToken(null);
  }

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request;
    Headers headers = request.headers;
    // A request that already carries an Authorization header is sent unchanged.
    if (headers.get(HEADER_AUTHORIZATION) == null) {
      RequestBuilder newRequestBuilder;
      // Every other subclass takes the device path below, which casts to
      // DeviceAuthorizationInterceptor.
      if (this instanceof OculusAuthorizationInterceptor) {
        OculusAuthorizationInterceptor interceptor = (OculusAuthorizationInterceptor) this;
        String parameter = headers.get("Internal-Authorization-Parameter");
        newRequestBuilder = new RequestBuilder(request);
        // The internal parameter header only selects the token type and is never sent
        newRequestBuilder.headersBuilder.removeAll("Internal-Authorization-Parameter");
        String token;
        // Only the exact value api_requires_dsat selects DSAT; a missing or different value uses
        // the account access token.
        if ("api_requires_dsat".equals(parameter)) {
          DsatFetcher fetcher = interceptor.mDsatFetcher.get();
          ResultHolder holder = new ResultHolder<>();
          // Without a device identity, the fetcher's missing-identity handling fills the holder
          // and no intent is sent.
          if (fetcher.mIsDeviceMissingIdentity) {
            DsatFetcher.handleMissingIdentity(holder, fetcher);
          } else {
            OVRAuth auth = fetcher.mOvrAuth.get();
            DsatReplyCallback callback = new DsatReplyCallback(holder, fetcher);
            Handler handler;
            // Legacy behavior delivers the reply on the calling thread's looper, or passes a null
            // handler when this thread has none.
            if (auth.mLegacyHandlerBehavior) {
              Looper looper = Looper.myLooper();
              handler = looper != null ? new Handler(looper) : null;
            } else {
              handler = auth.mHandler;
            }
            ResultReceiver receiver = new DsatResultReceiver(handler, callback, auth);
            Intent intent = OVRAuth.createAuthIntent(auth);
            ResultReceiver sentReceiver;
            if (auth.mIsUnderTest) {
              sentReceiver = new OVRAuth.TestReceiverForSending(receiver);
            } else {
              // Round-trip through a Parcel so that only a plain ResultReceiver is sent
              Parcel parcel = Parcel.obtain();
              receiver.writeToParcel(parcel, 0);
              parcel.setDataPosition(0);
              sentReceiver = ResultReceiver.CREATOR.createFromParcel(parcel);
              parcel.recycle();
            }
            intent.putExtra("receiver", sentReceiver);
            OVRAuth.sendAuthIntent(intent, auth);
          }
          // Blocks the calling thread for the reply: the wait is skipped if the holder already
          // completed, and completion is read again under the lock afterwards.
          PendingResult pending = holder.pendingResult;
          Object lock;
          try {
            TimeUnit unit = TimeUnit.SECONDS;
            lock = pending.lock;
            boolean completed;
            synchronized (lock) {
              if (!pending.completed) {
                // 30 seconds converts to 30000 ms.
                lock.wait(unit.toMillis(30L));
              }
              completed = pending.completed;
            }
            // A timeout or an interrupt surfaces as a ProtocolException, an IOException that
            // callers of the chain already handle.
            if (!completed) {
              throw new ProtocolException("Timeout during fetching DSAT");
            }
          } catch (InterruptedException e) {
            throw new ProtocolException(e.getMessage());
          }
          boolean failed;
          synchronized (lock) {
            failed = BooleanUtils.isNonNull(pending.error);
          }
          // A failed fetch is rethrown with only the error's message.
          if (failed) {
            Exception error;
            synchronized (lock) {
              error = pending.error;
            }
            throw new ProtocolException(error.getMessage());
          }
          Object value;
          synchronized (lock) {
            value = pending.result;
          }
          token = (String) value;
          // A null or empty DSAT falls back, just as a missing account or access token does below.
          if (TextUtils.isEmpty(token)) {
            token = OculusAuthorizationInterceptor.getFallbackToken(interceptor);
          }
        } else {
          Credentials credentials = interceptor.mCredentialsProvider.get();
          if (credentials == null || (token = credentials.accessToken) == null) {
            token = OculusAuthorizationInterceptor.getFallbackToken(interceptor);
          }
        }
        Headers.setHeader(HEADER_AUTHORIZATION, "Bearer " + token, newRequestBuilder.headersBuilder);
      } else {
        // A missing stored token still sends "Bearer " with an empty token instead of omitting the
        // header.
        String authToken =
            ((DeviceAuthorizationInterceptor) this).mDeviceAuthTokenStore.get().getAuthToken();
        String token = authToken == null ? "" : authToken;
        newRequestBuilder = new RequestBuilder(request);
        Headers.setHeader(HEADER_AUTHORIZATION, "Bearer " + token, newRequestBuilder.headersBuilder);
      }
      request = newRequestBuilder.build();
    }

    Response response = chain.proceed(request);
    // Any 401 invalidates the token, but the 401 response itself is still returned to the caller.
    if (response.code == HTTP_STATUS_UNAUTHORIZED) {
      invalidateToken(response);
    }

    return response;
  }
}
