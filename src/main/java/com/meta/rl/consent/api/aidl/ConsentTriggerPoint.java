/*
 * Parcelable naming a consent trigger point, with an optional extras Bundle. It is written as
 * pointName, then extras, inside a section bracketed by BooleanUtils, using the same layout as
 * ConsentServiceInitParams.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.BooleanUtils;
import app.ConsentTriggerPointCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConsentTriggerPoint implements Parcelable {
    public static final Parcelable.Creator<ConsentTriggerPoint> CREATOR = new ConsentTriggerPointCreator();
    public Bundle extras;
    public String pointName;

    public ConsentTriggerPoint() {}

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Only extras can carry file descriptors, so it alone decides the flags.
        return BooleanUtils.describeContents(this.extras);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, final int i) {
        final int startPos = BooleanUtils.beginSizedWrite(parcel);
        parcel.writeString(this.pointName);
        parcel.writeTypedObject(this.extras, i);
        BooleanUtils.endSizedWrite(parcel, startPos);
    }

    /**
     * The int argument is ignored, leaving pointName and extras null.
     */
    public ConsentTriggerPoint(int i) {}
}
