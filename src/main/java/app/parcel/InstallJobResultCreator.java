/*
 * Rebuilds an InstallJobResult from a parcel block whose first int is the block's length, counted
 * from the block's start. Each field is read only while AndroidUtils.dataAvail(in, start) is below
 * that length. Afterwards the read position is moved to the block's end, so fields the block lacks
 * keep the values set by new InstallJobResult(), and any trailing data is skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import com.meta.libraries.appmanager.aidl.InstallJobResult;

/** Reads a InstallJobResult from its size-prefixed block, in the order writeToParcel writes it. */
public final class InstallJobResultCreator implements Parcelable.Creator<InstallJobResult> {
  @Override
  public InstallJobResult createFromParcel(Parcel in) {
    InstallJobResult result = new InstallJobResult();
    int start = in.dataPosition();
    int size = in.readInt();
    // A length below 4 could not even cover its own int.
    if (size < 4) {
      throw AndroidUtils.parcelTooSmall();
    }
    try {
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.packageName = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.errorMessage = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.status = in.readInt();
      }
    } finally {
      // This runs even when a read throws. start + size must not pass Integer.MAX_VALUE and wrap:
      // with start 100 and size 2,147,483,600, the limit is 47, so the block is refused.
      if (start > Integer.MAX_VALUE - size) {
        throw CollectionUtils.parcelError();
      }
      in.setDataPosition(start + size);
    }
    return result;
  }

  @Override
  public InstallJobResult[] newArray(int size) {
    return new InstallJobResult[size];
  }
}
