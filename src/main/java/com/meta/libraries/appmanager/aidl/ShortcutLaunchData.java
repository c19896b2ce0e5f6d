/*
 * Carries a shortcut's launch details across Binder as four strings followed by the extras map.
 * The fields are framed by a size header, and ShortcutLaunchDataCreator reads them back.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.AndroidUtils;
import app.parcel.BooleanUtils;
import app.parcel.ShortcutLaunchDataCreator;

import java.util.Map;

import android.os.Parcel;
import android.os.Parcelable;

/** How to launch a shortcut. Written as a size-prefixed block in the order its creator reads it. */
public final class ShortcutLaunchData implements Parcelable {
  public static final Creator<ShortcutLaunchData> CREATOR = new ShortcutLaunchDataCreator();
  public String action;
  public String component;
  public String uri;
  public String mimeType;
  public Map<String, String> extras;

  public ShortcutLaunchData() {}

  /**
   * Ignores its argument and builds the same empty object as the no-argument constructor.
   */
  public ShortcutLaunchData(int unused) {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = BooleanUtils.writeSizeHeader(dest);
    dest.writeString(action);
    dest.writeString(component);
    dest.writeString(uri);
    dest.writeString(mimeType);
    // The count tells a null map from an empty one: null writes -1 and no entries, and an empty
    // map writes 0. A map with two entries writes 2 and then both entries through
    // writeStringEntry, in the map's iteration order.
    if (extras == null) {
      dest.writeInt(-1);
    } else {
      dest.writeInt(extras.size());
      extras.forEach((key, value) -> AndroidUtils.writeStringEntry(dest, key, value));
    }
    BooleanUtils.patchSizeHeader(dest, start);
  }
}
