/*
 * Parcelable summary of a package: names, install and update times, SDK levels and flags, plus
 * nested AppSetting and PackageExtras objects written as typed objects at the end of a
 * size-prefixed block.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.PackageInfoCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class PackageInfo implements Parcelable {
    public static final Creator<PackageInfo> CREATOR = new PackageInfoCreator();
    public String packageName;
    public String label;
    public String versionName;
    public String installerName;
    public long installTime = 0L;
    public long updateTime = 0L;
    public boolean isInstalled = false;
    public int minSdk;
    public int targetSdk;
    public int flags;
    public AppSetting appSetting;
    public PackageExtras extras;

    public PackageInfo() {
    }

    @Override
    public final int describeContents() {
        // Content flags come only from the two nested objects, as the other fields are strings and
        // primitives.
        return BooleanUtils.contentsOf(appSetting) | BooleanUtils.contentsOf(extras);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = BooleanUtils.writeSizeHeader(dest);
        dest.writeString(packageName);
        dest.writeString(label);
        dest.writeString(versionName);
        dest.writeString(installerName);
        dest.writeLong(installTime);
        dest.writeLong(updateTime);
        dest.writeBoolean(isInstalled);
        dest.writeInt(minSdk);
        dest.writeInt(targetSdk);
        // this.flags is the package flag field; the flags parameter is passed on to the nested
        // writes below.
        dest.writeInt(this.flags);
        dest.writeTypedObject(appSetting, flags);
        dest.writeTypedObject(extras, flags);
        BooleanUtils.patchSizeHeader(dest, start);
    }
}
