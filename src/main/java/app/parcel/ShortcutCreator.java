/*
 * Rebuilds a Shortcut from a length-prefixed Parcel block: four strings (id, label, iconUrl,
 * category), a nested ShortcutLaunchData, then a long timestamp. Every read is gated by comparing
 * AndroidUtils.dataAvail with the declared size. Both the normal path and the exception path end
 * by seeking to start plus size, which skips any bytes this reader does not understand.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.Shortcut;
import com.meta.libraries.appmanager.aidl.ShortcutLaunchData;

public final class ShortcutCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        Shortcut shortcut = new Shortcut();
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
                shortcut.id = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcut.label = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcut.iconUrl = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcut.category = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                // The nested launch data is null when its presence marker says so; otherwise
                // ShortcutLaunchData.CREATOR decodes it from the stream.
                shortcut.launchData = parcel.readTypedObject(ShortcutLaunchData.CREATOR);
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcut.timestamp = parcel.readLong();
            }
        }
        catch(Throwable exception)
        {
            // Refuses a seek target past Integer.MAX_VALUE, then restores alignment before
            // rethrowing the caught exception.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return shortcut;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns a typed array of length i with null elements, as Parcelable.Creator expects.
        return new Shortcut[i];
    }
}
