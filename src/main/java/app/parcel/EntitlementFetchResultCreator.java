/*
 * Rebuilds an EntitlementFetchResult from a Parcel block whose first int is the block's total byte
 * length, that int included. createFromParcel reads token, status, total and three string arrays
 * in that fixed order, and stops early once the AndroidUtils.dataAvail check reaches the declared
 * size. Whether reading succeeds or fails, it then moves the parcel to the end of the declared
 * block.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.EntitlementFetchResult;

public final class EntitlementFetchResultCreator
    implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        EntitlementFetchResult entitlementfetchresult = new EntitlementFetchResult();
        int start = parcel.dataPosition();
        int size = parcel.readInt();
        try
        {
            // The size int alone takes 4 bytes, so a smaller count cannot even describe the header
            // and is rejected.
            if(size < 4)
                throw AndroidUtils.parcelTooSmall();
            // fields are read only until the declared payload size is used up
            fields:
            {
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                entitlementfetchresult.token = parcel.readString();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                entitlementfetchresult.status = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                entitlementfetchresult.total = parcel.readInt();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                entitlementfetchresult.grantedIds = parcel.createStringArray();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                entitlementfetchresult.revokedIds = parcel.createStringArray();
                if(AndroidUtils.dataAvail(parcel, start) >= size)
                    break fields;
                entitlementfetchresult.pendingIds = parcel.createStringArray();
            }
        }
        catch(Throwable exception)
        {
            // Guards start + size against int overflow before seeking; for example, start 100 and
            // size 40 leave the parcel at 140.
            if(start > Integer.MAX_VALUE - size)
                throw CollectionUtils.parcelError();
            // Skipping to the block end even on failure keeps later reads from the same parcel
            // aligned.
            parcel.setDataPosition(start + size);
            throw exception;
        }
        if(start > Integer.MAX_VALUE - size)
            throw CollectionUtils.parcelError();
        parcel.setDataPosition(start + size);
        return entitlementfetchresult;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of length i for Parcel's typed-array helpers; its elements start null.
        return new EntitlementFetchResult[i];
    }
}
