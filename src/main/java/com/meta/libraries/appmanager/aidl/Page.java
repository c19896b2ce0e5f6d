/*
 * Holds no data. Its creator skips past the sender's entire block, and writing emits only an empty
 * block, so none of the received fields are written back.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A page of the library (older form of a group), sent by the app manager service; this app reads none of its fields. */
public final class Page implements Parcelable {
  public static final Creator<Page> CREATOR = new SkippedBlockCreator<>(Page::new, Page[]::new);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SkippedBlockCreator.writeEmpty(dest);
  }
}
