/*
 * Holds a suspended install event made of an install identifier, a package name, a millisecond
 * timestamp and an optional SuspendReason, and carries it across Android Parcels. writeToParcel
 * writes the reason as its int code after the two strings and the long, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. SuspendReason.fromInt turns
 * the code back into a constant.
 */
package com.lorletix.appmanager.info.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class InstallerSuspendEvent implements Parcelable {

    public final String installIdentifier;
    public final String packageName;
    public final long timestampMs;
    @Nullable public final SuspendReason suspendReason;

    public InstallerSuspendEvent(String installIdentifier, String packageName, long timestampMs, SuspendReason suspendReason) {
        this.installIdentifier = installIdentifier;
        this.packageName = packageName;
        this.timestampMs = timestampMs;
        this.suspendReason = suspendReason;
    }

    public InstallerSuspendEvent(Parcel in) {
        installIdentifier = in.readString();
        packageName = in.readString();
        timestampMs = in.readLong();
        // fromInt never returns null, so an event read from a Parcel always has a reason; a null
        // reason is written as code 0x01 and comes back as UNKNOWN.
        suspendReason = SuspendReason.fromInt(in.readInt());
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(installIdentifier);
        dest.writeString(packageName);
        dest.writeLong(timestampMs);
        // A missing reason is written as UNKNOWN
        SuspendReason reason = this.suspendReason;
        // The null check goes through a local copy so the field is read only once.
        dest.writeInt((reason == null ? SuspendReason.UNKNOWN : reason).code);
    }

    public static final Creator<InstallerSuspendEvent> CREATOR = new Creator<InstallerSuspendEvent>() {
        @Override public InstallerSuspendEvent createFromParcel(Parcel in) {
            return new InstallerSuspendEvent(in);
        }

        @Override public InstallerSuspendEvent[] newArray(int size) {
            return new InstallerSuspendEvent[size];
        }
    };
}
