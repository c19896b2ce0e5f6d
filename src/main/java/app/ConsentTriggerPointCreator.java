/*
 * Rebuilds a ConsentTriggerPoint from a size-prefixed block: pointName, then an extras Bundle,
 * each read only while the block has bytes left.
 */
package app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import com.meta.rl.consent.api.aidl.ConsentTriggerPoint;

/** Reads a ConsentTriggerPoint from its size-prefixed block, in the order writeToParcel writes it. */
public final class ConsentTriggerPointCreator implements Parcelable.Creator<ConsentTriggerPoint> {
  @Override
  public ConsentTriggerPoint createFromParcel(Parcel in) {
    ConsentTriggerPoint result = new ConsentTriggerPoint();
    int start = in.dataPosition();
    int size = in.readInt();
    if (size < 4) {
      throw AndroidUtils.parcelTooSmall();
    }
    try {
      // With size 4, only the header is present: 4 bytes have been read, 4 < 4 fails, and both
      // fields keep the constructor's values.
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.pointName = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.extras = in.readTypedObject(Bundle.CREATOR);
      }
    } finally {
      // Checks that start + size cannot overflow before moving the position there.
      if (start > Integer.MAX_VALUE - size) {
        throw CollectionUtils.parcelError();
      }
      in.setDataPosition(start + size);
    }
    return result;
  }

  @Override
  public ConsentTriggerPoint[] newArray(int size) {
    return new ConsentTriggerPoint[size];
  }
}
