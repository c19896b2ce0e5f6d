/*
 * Rebuilds a ConsentTriggerIntentParams from a size-prefixed block: a PendingIntent, an options
 * Bundle and a nested completion result, each read as a typed object that may have been written as
 * null.
 */
package app;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import com.meta.rl.consent.api.aidl.ConsentTriggerCompletionResult;
import com.meta.rl.consent.api.aidl.ConsentTriggerIntentParams;

/** Reads a ConsentTriggerIntentParams from its size-prefixed block, in the order writeToParcel writes it. */
public final class ConsentTriggerIntentParamsCreator implements Parcelable.Creator<ConsentTriggerIntentParams> {
  @Override
  public ConsentTriggerIntentParams createFromParcel(Parcel in) {
    ConsentTriggerIntentParams result = new ConsentTriggerIntentParams();
    int start = in.dataPosition();
    int size = in.readInt();
    // A size under 4 is refused, because the four-byte size header alone needs that much.
    if (size < 4) {
      throw AndroidUtils.parcelTooSmall();
    }
    try {
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.pendingIntent = in.readTypedObject(PendingIntent.CREATOR);
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.options = in.readTypedObject(Bundle.CREATOR);
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.completionResult = in.readTypedObject(ConsentTriggerCompletionResult.CREATOR);
      }
    } finally {
      if (start > Integer.MAX_VALUE - size) {
        throw CollectionUtils.parcelError();
      }
      // Runs in finally, so the parcel ends at the block's end even when a field read throws; a
      // newer writer's extra trailing fields are skipped the same way.
      in.setDataPosition(start + size);
    }
    return result;
  }

  @Override
  public ConsentTriggerIntentParams[] newArray(int size) {
    return new ConsentTriggerIntentParams[size];
  }
}
