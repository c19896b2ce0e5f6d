/*
 * Holds no data. Reading jumps past the sender's whole block, and writing emits just an empty
 * block, so a copy written back carries none of the received fields.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A cloud backup record of an app, sent by the app manager service; this app reads none of its fields. */
public final class CloudBackupInfo implements Parcelable {
  public static final Creator<CloudBackupInfo> CREATOR = new SkippedBlockCreator<>(CloudBackupInfo::new, CloudBackupInfo[]::new);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SkippedBlockCreator.writeEmpty(dest);
  }
}
