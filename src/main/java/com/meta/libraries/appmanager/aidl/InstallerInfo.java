/*
 * Parcelable listing install sessions, plus a deprecated array of package entries and an int of
 * flags. describeContents merges the content flags of both arrays through getContentFlags.
 * writeToParcel writes the flags and then the two typed arrays in a size-prefixed block.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.BooleanUtils;
import app.parcel.InstallerInfoCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstallerInfo implements Parcelable {
    public static final Creator<InstallerInfo> CREATOR = new InstallerInfoCreator();
    public InstallerInfo() {
    }

    // Combines the content flags of a Parcelable or of every element of an array
    private int getContentFlags( Object target ) {
        // Null, or a non-Parcelable value such as an int[], contributes 0; nested Object[] arrays
        // recurse, so for {a, {b}} the result is a's flags OR b's.
        if ( target != null ) {
            if ( target instanceof Object[] ) {
                int contentFlags = 0;
                for ( Object element : ( Object[] ) target ) {
                    contentFlags |= getContentFlags( element );
                }
                return contentFlags;
            } else if ( target instanceof Parcelable ) {
                return ( ( Parcelable ) target ).describeContents();
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public final int describeContents() {
        return getContentFlags( legacyPackages ) | getContentFlags( sessions );
    }

    @Override
    public final void writeToParcel( Parcel dest, int flags ) {
        int start = BooleanUtils.writeSizeHeader( dest );
        // this.flags is the field, while the bare flags handed to writeTypedArray are the parcel
        // write flags.
        dest.writeInt( this.flags );
        dest.writeTypedArray( legacyPackages, flags );
        dest.writeTypedArray( sessions, flags );
        BooleanUtils.patchSizeHeader( dest, start );
    }

    public InstallerInfo( int ignored ) {
    }

    @Deprecated
    public PackageInfoLite[] legacyPackages;

    public PackageInstallSession[] sessions;

    public int flags;
}
