/*
 * Application-scoped injectable holder that gives callers the PackageManager through a provider.
 * Its constructor wraps the package-manager binding key in a LazyProvider, and callers ask that
 * provider for the manager instead of reading a direct reference.
 */
package com.lorletix.common.packagescache;

import app.parcel.BindingKey;
import app.parcel.LazyProvider;
import app.parcel.Provider;

import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.inject.ScopedOn;
import com.facebook.ultralight.Inject;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ScopedOn(Application.class)
public class PackageManagerUtils {
  public final Provider<PackageManager> mPackageManager;

  @Inject
  public PackageManagerUtils() {
    mPackageManager = new LazyProvider<>(BindingKey.PACKAGE_MANAGER_KEY);
  }

}
