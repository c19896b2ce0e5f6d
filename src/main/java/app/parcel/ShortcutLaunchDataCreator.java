/*
 * Decodes ShortcutLaunchData from a length-prefixed Parcel block: four strings, then an extras map
 * written as a count followed by that many key/value string pairs. ShortcutExtrasReader reads the
 * pairs, driven by an IntStream over the count. Afterwards the parcel moves to start plus size on
 * both success and failure.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.ShortcutLaunchData;

import java.util.stream.IntStream;

public final class ShortcutLaunchDataCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        ShortcutLaunchData shortcutlaunchdata = new ShortcutLaunchData(0);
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
                shortcutlaunchdata.action = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcutlaunchdata.component = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcutlaunchdata.uri = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                shortcutlaunchdata.mimeType = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                // a negative entry count marks a null map
                int count = parcel.readInt();
                // The map is created before any pairs are read, because ShortcutExtrasReader
                // writes straight into shortcutlaunchdata.extras.
                shortcutlaunchdata.extras = count < 0 ? null : CollectionUtils.newMap();
                // For a negative count IntStream.range is empty, so the null extras map is never
                // touched; for a count of 2 the reader runs twice and consumes four strings.
                IntStream.range(0, count).forEach(new ShortcutExtrasReader(parcel, shortcutlaunchdata));
            }
        }
        catch(Throwable exception)
        {
            // Checked before the seek so that start + size cannot overflow.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return shortcutlaunchdata;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ShortcutLaunchData[i];
    }
}
