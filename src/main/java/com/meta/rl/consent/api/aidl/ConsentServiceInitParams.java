/*
 * Parcelable carrying an app id and an optional extras Bundle. writeToParcel writes appId, then
 * extras, between BooleanUtils.beginSizedWrite and endSizedWrite, so the reading side behind
 * CREATOR has to take the fields in that same order.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.BooleanUtils;
import app.ConsentServiceInitParamsCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConsentServiceInitParams implements Parcelable {
    public static final Parcelable.Creator<ConsentServiceInitParams> CREATOR = new ConsentServiceInitParamsCreator();
    public Bundle extras;
    public String appId;

    public ConsentServiceInitParams() {}

    @Override // android.os.Parcelable
    public final int describeContents() {
        // The content flags come only from extras, because a String such as appId cannot hold file
        // descriptors.
        return BooleanUtils.describeContents(this.extras);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, final int i) {
        // The position returned here is handed back to endSizedWrite, so the two calls must stay
        // paired around every field write.
        final int startPos = BooleanUtils.beginSizedWrite(parcel);
        parcel.writeString(this.appId);
        parcel.writeTypedObject(this.extras, i);
        BooleanUtils.endSizedWrite(parcel, startPos);
    }

    /**
     * The int argument is ignored; both fields start out null, as with the no-argument
     * constructor.
     */
    public ConsentServiceInitParams(int i) {}
}
