/*
 * Holds no data. Its creator skips the sender's whole block, and writing emits only an empty
 * block, so a copy written back carries none of the fields received from the service.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A user generated link of an app, sent by the app manager service; this app reads none of its fields. */
public final class UserGeneratedLinkInfo implements Parcelable {
  public static final Creator<UserGeneratedLinkInfo> CREATOR = new SkippedBlockCreator<>(UserGeneratedLinkInfo::new, UserGeneratedLinkInfo[]::new);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SkippedBlockCreator.writeEmpty(dest);
  }
}
