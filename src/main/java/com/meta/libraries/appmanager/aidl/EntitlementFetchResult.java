/*
 * Carries an entitlement fetch result across Binder. writeToParcel opens a size header, writes the
 * six fields and then patches the header, and EntitlementFetchResultCreator reads the fields back.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.EntitlementFetchResultCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** Result of fetching the app entitlements. Written as a size-prefixed block in the order its creator reads it. */
public final class EntitlementFetchResult implements Parcelable {
  public static final Creator<EntitlementFetchResult> CREATOR = new EntitlementFetchResultCreator();
  public String token;
  public int status;
  public int total;
  public String[] grantedIds;
  public String[] revokedIds;
  public String[] pendingIds;

  public EntitlementFetchResult() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The start returned here goes back to patchSizeHeader once every field is written, so every
    // field belongs between these two calls.
    int start = BooleanUtils.writeSizeHeader(dest);
    dest.writeString(token);
    dest.writeInt(status);
    dest.writeInt(total);
    // A null array is written with a length of -1, so null stays distinct from an empty array.
    dest.writeStringArray(grantedIds);
    dest.writeStringArray(revokedIds);
    dest.writeStringArray(pendingIds);
    BooleanUtils.patchSizeHeader(dest, start);
  }
}
