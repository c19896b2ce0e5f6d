/*
 * Holds an install-request acknowledgement made of a request identifier, a package name and a
 * millisecond timestamp, and carries it across Android Parcels. writeToParcel writes the fields as
 * string, string, long, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.lorletix.appmanager.info.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class InstallerAcknowledgement implements Parcelable {

    public final String requestIdentifier;
    public final String packageName;
    public final long timestampMs;

    public InstallerAcknowledgement(String request_identifier, String package_name, long timestampMs) {
        this.requestIdentifier = request_identifier;
        // A null package name is stored as an empty string, so this constructor never leaves
        // packageName null; the request identifier is kept exactly as passed.
        this.packageName = package_name != null ? package_name : "";
        this.timestampMs = timestampMs;
    }

    public InstallerAcknowledgement(Parcel in) {
        // The reads must follow the write order in writeToParcel, since a Parcel is read
        // positionally and a swap would shift every later field.
        requestIdentifier = in.readString();
        packageName = in.readString();
        timestampMs = in.readLong();
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestIdentifier);
        dest.writeString(packageName);
        dest.writeLong(timestampMs);
    }

    public static final Creator<InstallerAcknowledgement> CREATOR = new Creator<InstallerAcknowledgement>() {
        @Override public InstallerAcknowledgement createFromParcel(Parcel in) {
            return new InstallerAcknowledgement(in);
        }

        @Override public InstallerAcknowledgement[] newArray(int size) {
            return new InstallerAcknowledgement[size];
        }
    };
}
