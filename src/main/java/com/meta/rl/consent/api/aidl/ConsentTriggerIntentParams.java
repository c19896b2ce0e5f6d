/*
 * Parcelable asking the callback side to launch a PendingIntent with an options Bundle and,
 * optionally, to report a completion result afterwards. The code 2 path of ConsentTriggerCallback
 * consumes all three fields.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.BooleanUtils;
import app.ConsentTriggerIntentParamsCreator;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConsentTriggerIntentParams implements Parcelable {
    public static final Parcelable.Creator<ConsentTriggerIntentParams> CREATOR = new ConsentTriggerIntentParamsCreator();
    public ConsentTriggerCompletionResult completionResult;
    public PendingIntent pendingIntent;
    public Bundle options;

    public ConsentTriggerIntentParams() {}

    @Override // android.os.Parcelable
    public final int describeContents() {
        // The flags of the three nested values are ORed, so a file descriptor in any one of them
        // is reported for the whole object.
        return BooleanUtils.describeContents(this.options) | (BooleanUtils.describeContents(this.pendingIntent) | BooleanUtils.describeContents(this.completionResult));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, final int i) {
        final int startPos = BooleanUtils.beginSizedWrite(parcel);
        // Written in the order pendingIntent, options, completionResult; writeTypedObject puts a
        // null marker for a null field, which is how an absent completionResult arrives as null.
        parcel.writeTypedObject(this.pendingIntent, i);
        parcel.writeTypedObject(this.options, i);
        parcel.writeTypedObject(this.completionResult, i);
        BooleanUtils.endSizedWrite(parcel, startPos);
    }

    /**
     * The int argument is ignored; all three fields start out null.
     */
    public ConsentTriggerIntentParams(int i) {}
}
