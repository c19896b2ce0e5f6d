/*
 * Carries one install session across Binder. Its fields sit between a size header and its patch,
 * and PackageInstallSessionCreator reads them back in write order.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.PackageInstallSessionCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** One download or install of a package. Written as a size-prefixed block in the order its creator reads it. */
public final class PackageInstallSession implements Parcelable {
  public static final Creator<PackageInstallSession> CREATOR = new PackageInstallSessionCreator();
  public String packageName;
  public PackageInfo packageInfo;
  public long createdTime;
  public long updatedTime;
  public long sizeBytes;
  public long progressBytes;
  public int state;
  public boolean committed;
  public int sessionId;

  public PackageInstallSession() {}

  @Override
  public int describeContents() {
    // Only the nested packageInfo can carry content flags, so its flags are the flags of the whole
    // object.
    return BooleanUtils.contentsOf(packageInfo);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = BooleanUtils.writeSizeHeader(dest);
    dest.writeString(packageName);
    // When packageInfo is null only the marker is written, and createdTime follows directly after
    // it.
    dest.writeTypedObject(packageInfo, flags);
    dest.writeLong(createdTime);
    dest.writeLong(updatedTime);
    dest.writeLong(sizeBytes);
    dest.writeLong(progressBytes);
    dest.writeInt(state);
    dest.writeBoolean(committed);
    dest.writeInt(sessionId);
    BooleanUtils.patchSizeHeader(dest, start);
  }
}
