/*
 * Gets an Android Context from the injection registry when it is built, and exposes fixed package,
 * service and action names for the NUX OTA component.
 */
package com.lorletix.util.device;

import app.parcel.BindingKey;
import app.parcel.DiComponent;
import app.parcel.DiRegistry;
import app.parcel.DiScopedComponent;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.ultralight.Inject;

@TargetApi(Build.VERSION_CODES.O)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceUtils {

  public static final String TAG = "DeviceUtils";

  public static final String NUX_OTA_PACKAGE = "com.lorletix.nux.ota";
  /**
   * This is written out in full rather than built from NUX_OTA_PACKAGE, so a package change means
   * editing both.
   */
  public static final String NUX_OTA_SERVICE = "com.lorletix.nux.ota.NuxOtaIntentService";
  public static final String NUX_OTA_ACTION_REBOOT = "nux.ota.REBOOT";

  public final Context mContext;

  public DiScopedComponent _UL_mScopeAwareInjector;

  @Inject
  public DeviceUtils(DiComponent scopeAwareInjector) {
    DiComponent injector = scopeAwareInjector;

    // The scoped injector is set first, so mContext is resolved in its scope.
    _UL_mScopeAwareInjector = injector.getScopedComponent();
    // The cast assumes CONTEXT_KEY is bound to a Context; any other bound type makes this
    // constructor throw ClassCastException.
    mContext =
        (Context) DiRegistry.getInstance(BindingKey.CONTEXT_KEY, _UL_mScopeAwareInjector, null, null);
  }
}
