/*
 * Reads an InstallJobSuspendedEvent from a Parcel block prefixed by its own total byte length. The
 * three fields arrive in the order packageName, reason, suspendCode, so a writer must emit them in
 * that same order. On both success and failure the parcel is left at start plus size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.InstallJobSuspendedEvent;

public final class InstallJobSuspendedEventCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        InstallJobSuspendedEvent installjobsuspendedevent = new InstallJobSuspendedEvent(0);
        int start = parcel.dataPosition();
        int size = parcel.readInt();
        try
        {
            // A declared size below 4 cannot even cover the length int read just above.
            if(size < 4)
                throw AndroidUtils.parcelTooSmall();
            // fields are read only until the declared payload size is used up
            fields:
            {
                // If the block ends here, packageName, reason and suspendCode stay at their defaults.
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                installjobsuspendedevent.packageName = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                installjobsuspendedevent.reason = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                installjobsuspendedevent.suspendCode = parcel.readInt();
            }
        }
        catch(Throwable exception)
        {
            // If start + size would exceed Integer.MAX_VALUE, the seek is refused with
            // CollectionUtils.parcelError; for example, start 0x7ffffff0 with size 0x20 would
            // overflow.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return installjobsuspendedevent;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new InstallJobSuspendedEvent[i];
    }
}
