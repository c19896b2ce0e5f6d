/*
 * Reports which app is device owner by querying the platform DevicePolicyManager, which the
 * constructor fetches once and keeps in a public final field. getCurrentDeviceOwnerApp scans the
 * active admins. The has* checks combine that scan with direct owner checks on fixed package
 * names.
 */
package com.lorletix.os.q4b;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.TrustedAppSet;
import app.parcel.TrustedAppSets;
import app.parcel.TrustedAppPackages;
import app.parcel.TrustedAppPackage;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.Nullable;

import com.lorletix.os.SettingsManager;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeviceAdmin {
  public final DevicePolicyManager mDevicePolicyManager;

  public DeviceAdmin(final Context context) {
    mDevicePolicyManager = (DevicePolicyManager)context.getSystemService("device_policy");
  }

  /**
   * Builds a new set on each call from the shared trusted packages plus the service package; a
   * duplicate entry is stored once.
   */
  public static TrustedAppSet getOculusAdminTrustedApp() {
    final Set appPackages = CollectionUtils.newHashSet();
    appPackages.addAll(TrustedAppPackages.TRUSTED_APPS);
    appPackages.add(TrustedAppPackage.Q4B_SERVICE);
    return TrustedAppSets.ofSet(appPackages);
  }

  public @Nullable ComponentName getCurrentDeviceOwnerApp() {
    // The platform may return null when no admin is active, hence the guard. The method returns
    // the first admin whose package is device owner.
    final List<ComponentName> admins = mDevicePolicyManager.getActiveAdmins();
    if (admins != null) {
      Iterator<ComponentName> iterator = admins.iterator();
      while (iterator.hasNext()) {
        final ComponentName component = iterator.next();
        if (mDevicePolicyManager.isDeviceOwnerApp(component.getPackageName())) {
          return component;
        }
      }
    }
    return null;
  }

  public @Nullable ComponentName getCurrentOculusDeviceOwnerApp() {
    if (!hasOculusDeviceOwner()) {
      return null;
    }
    return getCurrentDeviceOwnerApp();
  }

  public boolean has3pDeviceOwner() {
    // True when an owner exists but is neither package checked in hasOculusDeviceOwner. An owner
    // from the e2etestsupport package therefore counts as third-party here.
    return BooleanUtils.isNotNull(getCurrentDeviceOwnerApp()) && !hasOculusDeviceOwner();
  }

  public boolean hasDeviceOwner() {
    return BooleanUtils.isNotNull(getCurrentDeviceOwnerApp());
  }

  public boolean hasOculusDeviceOwner() {
    return mDevicePolicyManager.isDeviceOwnerApp("com.lorletix.q4bservice") || mDevicePolicyManager.isDeviceOwnerApp("com.lorletix.q4b.mdm");
  }

  public boolean hasTestDeviceOwner() {
    return mDevicePolicyManager.isDeviceOwnerApp("com.lorletix.q4bservice.e2etestsupport");
  }

  public boolean isManagedDevice() {
    // Managed only when the setting equals 3. The fallback passed in is -1, so that value and any
    // other reads as unmanaged.
    return AndroidUtils.isEqual(new SettingsManager().getInt("managed_device", -1), 3);
  }
}
