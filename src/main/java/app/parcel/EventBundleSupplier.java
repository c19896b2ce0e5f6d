/*
 * Turns event into bytes: its bundle is stored under its name in an outer PersistableBundle, which
 * is written to a Parcel and marshalled before the parcel is recycled.
 */
package app.parcel;

import android.os.Parcel;
import android.os.PersistableBundle;

import java.util.function.Supplier;

public final class EventBundleSupplier implements Supplier<byte[]> {
   @Override // java.util.function.Supplier
    public final byte[] get() {
        PersistableBundle bundleEvent = new PersistableBundle();
        AnalyticsEvent analyticsEvent = event;
        bundleEvent.putPersistableBundle(analyticsEvent.getName(), analyticsEvent.toBundle());
        Parcel parcel = Parcel.obtain();
        bundleEvent.writeToParcel(parcel, 0);
        byte[] rawBytes = parcel.marshall();
        parcel.recycle();
        return rawBytes;
    }
    /**
     * Must be set before get, which dereferences it without a check.
     */
    public AnalyticsEvent event;
}
