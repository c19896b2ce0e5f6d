/*
 * Parcelable result of one consent trigger step: a step name, a success flag and a message,
 * written in that order inside a sized section. ConsentTriggerCallback copies the three fields
 * into a ConsentResult.
 */
package com.meta.rl.consent.api.aidl;

import app.parcel.BooleanUtils;
import app.ConsentTriggerCompletionResultCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConsentTriggerCompletionResult implements Parcelable {
    public static final Parcelable.Creator<ConsentTriggerCompletionResult> CREATOR = new ConsentTriggerCompletionResultCreator();
    public String message;
    public String step;
    /**
     * Defaults to false, so a result whose flag is never set reports failure.
     */
    public boolean success = false;

    @Override // android.os.Parcelable
    public final int describeContents() {
        // The fields are only strings and a boolean, so no file descriptors are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, final int i) {
        final int startPos = BooleanUtils.beginSizedWrite(parcel);
        parcel.writeString(this.step);
        parcel.writeBoolean(this.success);
        parcel.writeString(this.message);
        BooleanUtils.endSizedWrite(parcel, startPos);
    }
}
