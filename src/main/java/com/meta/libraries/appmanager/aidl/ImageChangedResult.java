/*
 * Parcelable that carries an image's width, height and path. writeToParcel emits them in that
 * order inside a size-prefixed block, and CREATOR's reader must expect the same order.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.ImageChangedResultCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageChangedResult implements Parcelable {
    public static final Creator<ImageChangedResult> CREATOR = new ImageChangedResultCreator();
    public int width;
    public int height;
    public String imagePath;

    public ImageChangedResult() {
    }

    @Override
    public final int describeContents() {
        // Zero, since the fields are ints and a String, so no file descriptors travel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Payload is written behind a size header that is patched afterwards
        int start = BooleanUtils.writeSizeHeader(dest);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(imagePath);
        BooleanUtils.patchSizeHeader(dest, start);
    }

    public ImageChangedResult(int ignored) {
    }

}
