/*
 * Rebuilds a ParamsMapWrapper from three consecutive byte arrays. The reads must follow the
 * writer's order, since each one takes the next array in the parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.mobileconfigservice.service.ParamsMapWrapper;

/** Reads the params map, its hash and its signature, in that order. */
public final class ParamsMapWrapperCreator implements Parcelable.Creator<ParamsMapWrapper> {
  @Override
  public ParamsMapWrapper createFromParcel(Parcel in) {
    ParamsMapWrapper wrapper = new ParamsMapWrapper();
    // createByteArray gives null where a null array was written.
    wrapper.paramsMap = in.createByteArray();
    wrapper.paramsMapHash = in.createByteArray();
    wrapper.paramsMapSignature = in.createByteArray();
    return wrapper;
  }

  @Override
  public ParamsMapWrapper[] newArray(int size) {
    return new ParamsMapWrapper[size];
  }
}
