/*
 * Decodes a PackageInstallSession from a Parcel block whose first int is the block's total byte
 * length. Nine fields are read in a fixed sequence: package name, a nested PackageInfo, four
 * longs, state, the committed flag and the session id. Each read is guarded by the
 * AndroidUtils.dataAvail check, so a shorter block leaves the trailing fields at their defaults.
 * After success or an exception, the parcel is repositioned to start plus size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.PackageInfo;
import com.meta.libraries.appmanager.aidl.PackageInstallSession;

public final class PackageInstallSessionCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        PackageInstallSession packageinstallsession = new PackageInstallSession();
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
                packageinstallsession.packageName = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                // readTypedObject reads a presence marker first, so a null PackageInfo takes up
                // only that marker in the stream.
                packageinstallsession.packageInfo = parcel.readTypedObject(PackageInfo.CREATOR);
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                // These are four consecutive longs; their order (created, updated, size, progress)
                // must match the writer exactly, because the parcel carries no field tags.
                packageinstallsession.createdTime = parcel.readLong();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                packageinstallsession.updatedTime = parcel.readLong();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                packageinstallsession.sizeBytes = parcel.readLong();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                packageinstallsession.progressBytes = parcel.readLong();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                packageinstallsession.state = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                packageinstallsession.committed = parcel.readBoolean();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                packageinstallsession.sessionId = parcel.readInt();
            }
        }
        catch(Throwable exception)
        {
            // Overflow guard for start + size; for example, start 200 and size 64 seek to 264.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return packageinstallsession;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PackageInstallSession[i];
    }
}
