/*
 * Carries one package summary across Binder. writeToParcel frames the fields between
 * writeSizeHeader and patchSizeHeader, and PackageInfoLiteCreator reads them back in the same
 * order.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.PackageInfoLiteCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** Summary of one package known to the app manager. Written as a size-prefixed block in the order its creator reads it. */
public final class PackageInfoLite implements Parcelable {
  public static final Creator<PackageInfoLite> CREATOR = new PackageInfoLiteCreator();
  public String packageName;
  public String versionName;
  public String appLabel;
  public String installerPackageName;
  public long versionCode;
  public long lastUpdateTime;
  public boolean isSystemApp;
  public int minSdkVersion;
  public int targetSdkVersion;
  public AppSetting appSetting;
  public int installState;
  public PackageInstallSession installSession;
  public Q4bInfo q4bInfo;
  public PackageExtras packageExtras;

  public PackageInfoLite() {}

  @Override
  public int describeContents() {
    // ORs the content flags of the four nested objects, so the whole reports a file descriptor
    // when any nested object does.
    return BooleanUtils.contentsOf(appSetting) | BooleanUtils.contentsOf(installSession) | BooleanUtils.contentsOf(q4bInfo) | BooleanUtils.contentsOf(packageExtras);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = BooleanUtils.writeSizeHeader(dest);
    dest.writeString(packageName);
    dest.writeString(versionName);
    dest.writeString(appLabel);
    dest.writeString(installerPackageName);
    dest.writeLong(versionCode);
    dest.writeLong(lastUpdateTime);
    // writeBoolean stores the flag as a full int.
    dest.writeBoolean(isSystemApp);
    dest.writeInt(minSdkVersion);
    dest.writeInt(targetSdkVersion);
    // Nested objects go through writeTypedObject, which writes a presence marker and then the
    // object, or only the marker when it is null. AppSetting adds just an empty block after its
    // marker.
    dest.writeTypedObject(appSetting, flags);
    dest.writeInt(installState);
    dest.writeTypedObject(installSession, flags);
    dest.writeTypedObject(q4bInfo, flags);
    dest.writeTypedObject(packageExtras, flags);
    BooleanUtils.patchSizeHeader(dest, start);
  }
}
