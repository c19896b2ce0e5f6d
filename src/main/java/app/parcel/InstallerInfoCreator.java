/*
 * Builds an InstallerInfo from a length-prefixed Parcel block that holds flags and two nested
 * typed arrays. Each nested element is decoded by the CREATOR of PackageInfoLite or
 * PackageInstallSession, so all of their reads happen inside this outer block. The outer seek to
 * start plus size then lands after all of them.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.InstallerInfo;
import com.meta.libraries.appmanager.aidl.PackageInfoLite;
import com.meta.libraries.appmanager.aidl.PackageInstallSession;

public final class InstallerInfoCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        InstallerInfo installerinfo = new InstallerInfo(0);
        int start = parcel.dataPosition();
        int size = parcel.readInt();
        try
        {
            if(size < 4)
                throw AndroidUtils.parcelTooSmall();
            // fields are read only until the declared payload size is used up
            fields:
            {
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                installerinfo.flags = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                // createTypedArray reads an element count and hands each element to the supplied
                // CREATOR.
                installerinfo.legacyPackages = parcel.createTypedArray(PackageInfoLite.CREATOR);
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                installerinfo.sessions = parcel.createTypedArray(PackageInstallSession.CREATOR);
            }
        }
        catch(Throwable exception)
        {
            // Restores the position past this block before rethrowing, so a failing nested element
            // does not misalign later reads.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return installerinfo;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new InstallerInfo[i];
    }
}
