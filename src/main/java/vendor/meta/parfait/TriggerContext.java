/*
 * A parcelable record of a trigger: process name, scenario name, marker id and annotations.
 * writeToParcel writes the four fields inside a header.
 */
package vendor.meta.parfait;

import app.parcel.BooleanUtils;
import app.parcel.TriggerContextCreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents triggered context.
 */
public final class TriggerContext implements Parcelable {
  public String processName;
  public String scenarioName;

  /**
   * Stays 0 unless it is set.
   */
  public long markerId = 0;
  public String[] annotations;

  public static final Parcelable.Creator<TriggerContext> CREATOR =
      new TriggerContextCreator();

  @Override
  public final int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The mark goes to finishObjectHeader after the fields, so the header wraps them. The reading
    // side must read the fields in this same order.
    int leadMark = BooleanUtils.beginObjectHeader(parcel);
      parcel.writeString(processName);
      parcel.writeString(scenarioName);
      parcel.writeLong(markerId);
      parcel.writeStringArray(annotations);
    BooleanUtils.finishObjectHeader(parcel, leadMark);
  }
}
