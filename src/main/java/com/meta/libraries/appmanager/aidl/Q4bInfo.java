/*
 * Holds no data. Reading jumps over the sender's whole block, and writing emits just an empty
 * block, so a written copy carries none of the fields that were received.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** Business (managed device) details of a package, sent by the app manager service; this app reads none of its fields. */
public final class Q4bInfo implements Parcelable {
  public static final Creator<Q4bInfo> CREATOR = new SkippedBlockCreator<>(Q4bInfo::new, Q4bInfo[]::new);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SkippedBlockCreator.writeEmpty(dest);
  }
}
