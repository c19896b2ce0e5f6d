/*
 * Rebuilds a ConsentTriggerCompletionResult from a size-prefixed block, reading step, success and
 * message in that order and stopping early when the block runs out.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import com.meta.rl.consent.api.aidl.ConsentTriggerCompletionResult;

/** Reads a ConsentTriggerCompletionResult from its size-prefixed block, in the order writeToParcel writes it. */
public final class ConsentTriggerCompletionResultCreator implements Parcelable.Creator<ConsentTriggerCompletionResult> {
  @Override
  public ConsentTriggerCompletionResult createFromParcel(Parcel in) {
    ConsentTriggerCompletionResult result = new ConsentTriggerCompletionResult();
    int start = in.dataPosition();
    int size = in.readInt();
    if (size < 4) {
      throw AndroidUtils.parcelTooSmall();
    }
    try {
      // Each check compares the bytes consumed since start with the declared size; a block whose
      // writer stopped after step leaves success and message as the constructor set them.
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.step = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.success = in.readBoolean();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.message = in.readString();
      }
    } finally {
      // Refuses an end offset past Integer.MAX_VALUE before it can wrap to a negative position.
      if (start > Integer.MAX_VALUE - size) {
        throw CollectionUtils.parcelError();
      }
      in.setDataPosition(start + size);
    }
    return result;
  }

  @Override
  public ConsentTriggerCompletionResult[] newArray(int size) {
    return new ConsentTriggerCompletionResult[size];
  }
}
