/*
 * Holds no data. Its creator skips the whole block the service sends, and writing emits only an
 * empty block, so a written copy carries none of the sender's fields.
 */
package com.meta.libraries.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** Settings of one installed app, sent by the app manager service; this app reads none of its fields. */
public final class AppSetting implements Parcelable {
  public static final Creator<AppSetting> CREATOR = new SkippedBlockCreator<>(AppSetting::new, AppSetting[]::new);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SkippedBlockCreator.writeEmpty(dest);
  }
}
