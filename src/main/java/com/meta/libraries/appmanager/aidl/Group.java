/*
 * Holds no data. Its creator skips the sender's whole block, and writing emits only an empty
 * block, so none of the received fields survive a round trip.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A group of apps in the library, sent by the app manager service; this app reads none of its fields. */
public final class Group implements Parcelable {
  public static final Creator<Group> CREATOR = new SkippedBlockCreator<>(Group::new, Group[]::new);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SkippedBlockCreator.writeEmpty(dest);
  }
}
