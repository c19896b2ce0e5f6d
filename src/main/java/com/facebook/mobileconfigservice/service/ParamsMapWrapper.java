/*
 * Makes a Parcelable holder for three optional byte arrays: a params map, its hash and its
 * signature. They are written in that order, and the CREATOR that rebuilds instances must read
 * them back in the same order.
 */
package com.facebook.mobileconfigservice.service;

import app.parcel.ParamsMapWrapperCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ParamsMapWrapper implements Parcelable {

  public static final Parcelable.Creator<ParamsMapWrapper> CREATOR = new ParamsMapWrapperCreator();

  @Nullable public byte[] paramsMap;

  @Nullable public byte[] paramsMapHash;

  @Nullable public byte[] paramsMapSignature;

  @Override
  public final int describeContents() {
    // Zero declares that the parcel contains no file descriptors.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // A null array is written as length -1, so a missing field is distinguishable from an empty
    // one when read back.
    dest.writeByteArray(paramsMap);
    dest.writeByteArray(paramsMapHash);
    dest.writeByteArray(paramsMapSignature);
  }
}
