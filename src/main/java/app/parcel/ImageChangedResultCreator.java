/*
 * Decodes an ImageChangedResult from a length-prefixed Parcel block: width, then height, then
 * imagePath, each read only while the AndroidUtils.dataAvail check stays below the declared size.
 * Afterwards, or after any exception, the position moves to start plus size, so any trailing
 * fields this reader does not know are skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.ImageChangedResult;

public final class ImageChangedResultCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Fields not reached by the reads below keep whatever this constructor sets.
        ImageChangedResult imagechangedresult = new ImageChangedResult(0);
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
                imagechangedresult.width = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                imagechangedresult.height = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                imagechangedresult.imagePath = parcel.readString();
            }
        }
        catch(Throwable exception)
        {
            // Uses the same overflow guard as the success path, and rethrows the caught exception
            // only after restoring the position.
            if(start > 0x7fffffff - size)
                throw CollectionUtils.parcelError();
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > 0x7fffffff - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return imagechangedresult;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ImageChangedResult[i];
    }
}
