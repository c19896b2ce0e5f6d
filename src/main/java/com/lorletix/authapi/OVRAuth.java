package com.lorletix.authapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lorletix.auth.logging.AuthActions;
import com.lorletix.auth.logging.AuthExtras;
import com.lorletix.authapi.inject.CallerInfoProviderImpl;

import javax.annotation.Nullable;

/** Asks the OS's auth service for credentials; the reply comes to the ResultReceiver sent along. */
public class OVRAuth {
  public final Context mContext;
  public final CallerInfoProviderImpl mCallerInfoProvider;
  /** Where replies are delivered; null delivers them on the binder thread. */
  @Nullable public final Handler mHandler;
  /** When set, replies go to a handler on the caller's looper instead of mHandler. */
  public boolean mLegacyHandlerBehavior;
  /** When set, the receiver is handed over in-process instead of being parcelled. */
  public boolean mIsUnderTest;

  public OVRAuth(Context context, CallerInfoProviderImpl callerInfoProvider, @Nullable Handler handler) {
    mContext = context;
    mCallerInfoProvider = callerInfoProvider;
    mHandler = handler;
  }

  /** The request for the device-scoped credentials of the calling app. */
  public static Intent createAuthIntent(OVRAuth auth) {
    return new Intent(AuthActions.ACTION_FETCH_DEVICE_SCOPED_CREDENTIALS)
        .putExtra(AuthExtras.EXTRA_CALLING_PACKAGE,
            auth.mCallerInfoProvider.getCallingPackage(auth.mContext));
  }

  /**
   * Sends the request only to the OS's auth service, the package that holds the auth-control
   * provider.
   */
  public static void sendAuthIntent(Intent intent, OVRAuth auth) {
    ProviderInfo authService = auth.mContext.getPackageManager()
        .resolveContentProvider(AuthPrivateContract.AUTHORITY_AUTH_CONTROL, 0);
    if (authService != null) {
      auth.mContext.sendBroadcast(intent.setPackage(authService.packageName));
    }
  }

  /** Passes replies straight to the wrapped receiver. */
  public static class TestReceiverForSending extends ResultReceiver {
    private final ResultReceiver mReceiver;

    public TestReceiverForSending(ResultReceiver receiver) {
      super(null);
      mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
      mReceiver.send(resultCode, resultData);
    }
  }
}
