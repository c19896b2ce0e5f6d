/*
 * Parcelable result of an install job: package name, error message and status. writeToParcel puts
 * them in that order between a size header and its patch, and CREATOR must read them back the same
 * way.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.InstallJobResultCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstallJobResult implements Parcelable {

    public static final Creator<InstallJobResult> CREATOR = new InstallJobResultCreator();
    public String packageName;
    public String errorMessage;
    public int status;

    public InstallJobResult() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = BooleanUtils.writeSizeHeader(dest);
        dest.writeString(packageName);
        dest.writeString(errorMessage);
        dest.writeInt(status);
        // start, returned by writeSizeHeader, tells patchSizeHeader where the header sits.
        BooleanUtils.patchSizeHeader(dest, start);
    }

    public InstallJobResult(int ignored) {
    }
}
