/*
 * Gathers the user agent's inputs from the DI registry. The constructor fetches the context, the
 * package info and the app name at once, so those bindings must exist before it runs. The locale
 * is held as a provider over BindingKey.LOCALE.
 */
package com.lorletix.http.useragent;

import app.parcel.BindingKey;
import app.parcel.DiRegistry;
import app.parcel.LazyProvider;
import app.parcel.Provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Locale;

/** What the user agent names: this app, its version and the locale. */
public class UserAgentFactory {
  public final Context mContext;
  public final PackageInfo mPackageInfo;
  public final String mAppNameInUserAgent;
  public final Provider<Locale> mLocaleProvider;

  public UserAgentFactory() {
    mContext = DiRegistry.get(BindingKey.CONTEXT);
    mPackageInfo = DiRegistry.get(BindingKey.PACKAGE_INFO);
    mAppNameInUserAgent = DiRegistry.get(BindingKey.USER_AGENT_APP_NAME);
    mLocaleProvider = new LazyProvider<>(BindingKey.LOCALE);
  }
}
