/*
 * On each call, reads one key string and then one value string from the shared parcel and stores
 * the pair in the launch data's extras.
 */
package app.parcel;

import android.os.Parcel;

import com.meta.libraries.appmanager.aidl.ShortcutLaunchData;

import java.util.function.IntConsumer;

public final class ShortcutExtrasReader
    implements IntConsumer
{
    public final Parcel parcel;
    public final ShortcutLaunchData shortcutLaunchData;

    public ShortcutExtrasReader(Parcel parcel1, ShortcutLaunchData shortcutlaunchdata)
    {
        shortcutLaunchData = shortcutlaunchdata;
        parcel = parcel1;
    }

    @Override
    public final void accept(int i)
    {
        // The index i is ignored; only the number of calls decides how many pairs are read.
        String str = parcel.readString();
        String s = parcel.readString();
        shortcutLaunchData.extras.put(str, s);
    }
}
