/*
 * Carries one launcher shortcut across Binder. Its fields are written between a size header and
 * its patch, and ShortcutCreator reads them back in the same order.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.ShortcutCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** A launcher shortcut of an app. Written as a size-prefixed block in the order its creator reads it. */
public final class Shortcut implements Parcelable {
  public static final Creator<Shortcut> CREATOR = new ShortcutCreator();
  public String id;
  public String label;
  public String iconUrl;
  public String category;
  public ShortcutLaunchData launchData;
  public long timestamp;

  public Shortcut() {}

  @Override
  public int describeContents() {
    return BooleanUtils.contentsOf(launchData);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = BooleanUtils.writeSizeHeader(dest);
    dest.writeString(id);
    dest.writeString(label);
    dest.writeString(iconUrl);
    dest.writeString(category);
    // launchData is written with a presence marker, so a shortcut without launch data writes only
    // that marker before timestamp.
    dest.writeTypedObject(launchData, flags);
    dest.writeLong(timestamp);
    BooleanUtils.patchSizeHeader(dest, start);
  }
}
