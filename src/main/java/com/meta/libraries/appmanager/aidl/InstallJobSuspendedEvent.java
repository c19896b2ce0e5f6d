/*
 * Parcelable event for a suspended install job, holding package name, reason and suspend code.
 * writeToParcel writes them in that order inside a size-prefixed block that CREATOR must mirror.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.InstallJobSuspendedEventCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstallJobSuspendedEvent implements Parcelable {
    public static final Creator<InstallJobSuspendedEvent> CREATOR = new InstallJobSuspendedEventCreator();
    public String packageName;
    public String reason;
    public int suspendCode;

    public InstallJobSuspendedEvent() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = BooleanUtils.writeSizeHeader(dest);
        dest.writeString(packageName);
        dest.writeString(reason);
        dest.writeInt(suspendCode);
        BooleanUtils.patchSizeHeader(dest, start);
    }

    /**
     * The int argument is ignored; the object starts with null strings and a zero code.
     */
    public InstallJobSuspendedEvent(int ignored) {
    }
}
