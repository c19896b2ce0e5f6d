/*
 * Carries a world content change across Binder: the change type, then the added, removed and
 * updated world arrays. These are framed by a size header and read back by
 * WorldContentChangedResultCreator.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.WorldContentChangedResultCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** Result of a world content change request. Written as a size-prefixed block in the order its creator reads it. */
public final class WorldContentChangedResult implements Parcelable {
  public static final Creator<WorldContentChangedResult> CREATOR = new WorldContentChangedResultCreator();
  public int changeType;
  public String[] addedWorlds;
  public String[] removedWorlds;
  public String[] updatedWorlds;

  public WorldContentChangedResult() {}

  /**
   * Ignores its argument and builds the same empty object as the no-argument constructor.
   */
  public WorldContentChangedResult(int unused) {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = BooleanUtils.writeSizeHeader(dest);
    dest.writeInt(changeType);
    // Each array may be null, in which case -1 is written instead of a length.
    dest.writeStringArray(addedWorlds);
    dest.writeStringArray(removedWorlds);
    dest.writeStringArray(updatedWorlds);
    BooleanUtils.patchSizeHeader(dest, start);
  }
}
