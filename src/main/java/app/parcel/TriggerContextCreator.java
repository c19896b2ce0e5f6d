/*
 * Reads a TriggerContext from a block whose first int is its total size in bytes. It reads fields
 * only while the block still has room, then always skips to the block's end. The reader therefore
 * stays aligned with whatever follows the block.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import vendor.meta.parfait.TriggerContext;

/** Reads a TriggerContext from its size-prefixed block, in the order writeToParcel writes it. */
public final class TriggerContextCreator implements Parcelable.Creator<TriggerContext> {
  @Override
  public TriggerContext createFromParcel(Parcel in) {
    TriggerContext result = new TriggerContext();
    // start is the position before the size int, so size counts that int too.
    int start = in.dataPosition();
    int size = in.readInt();
    // A size below 4 cannot even hold the size int itself.
    if (size < 4) {
      throw AndroidUtils.parcelTooSmall();
    }
    try {
      // Each field is read only while AndroidUtils.dataAvail, measured from start, stays below
      // size. Fields past the end of a short block keep their defaults.
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.processName = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.scenarioName = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.markerId = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.annotations = in.createStringArray();
      }
    } finally {
      // The guard stops start + size from overflowing. An exception thrown here replaces any
      // exception thrown while reading.
      if (start > Integer.MAX_VALUE - size) {
        throw CollectionUtils.parcelError();
      }
      // Example: start 100 and size 40 move to 140, skipping any trailing bytes this reader does
      // not read.
      in.setDataPosition(start + size);
    }
    return result;
  }

  @Override
  public TriggerContext[] newArray(int size) {
    // Returns an array of nulls.
    return new TriggerContext[size];
  }
}
