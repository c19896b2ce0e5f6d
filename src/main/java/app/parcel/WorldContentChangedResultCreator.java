/*
 * Decodes a WorldContentChangedResult from a Parcel block prefixed with its total length: a
 * change-type int, then string arrays of added, removed and updated worlds. Each read is skipped
 * once the AndroidUtils.dataAvail check reaches the declared size, which leaves later fields at
 * their defaults. The parcel ends at start plus size after success or after any exception.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.WorldContentChangedResult;

public final class WorldContentChangedResultCreator
    implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        WorldContentChangedResult worldcontentchangedresult = new WorldContentChangedResult(0);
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
                worldcontentchangedresult.changeType = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                // createStringArray returns null when the stream holds a negative length, so each
                // array field may be null.
                worldcontentchangedresult.addedWorlds = parcel.createStringArray();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                worldcontentchangedresult.removedWorlds = parcel.createStringArray();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                worldcontentchangedresult.updatedWorlds = parcel.createStringArray();
            }
        }
        catch(Throwable exception)
        {
            // Seeks past the block before rethrowing so callers keep reading aligned; start + size
            // is checked for overflow first.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return worldcontentchangedresult;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new WorldContentChangedResult[i];
    }

    public WorldContentChangedResultCreator()
    {
    }
}
