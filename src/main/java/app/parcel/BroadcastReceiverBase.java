/*
 * Routes every broadcast through handleReceive, so subclasses override that method instead of
 * onReceive.
 */
package app.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Base of the app's receivers: a broadcast goes to {@link #handleReceive} unless onReceive is overridden. */
public abstract class BroadcastReceiverBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The boolean result is discarded; onReceive returns nothing either way.
        handleReceive(context, intent);
    }

    /** Handles one broadcast and says whether it was handled; this base has no handler. */
    public boolean handleReceive(Context context, Intent intent) {
        return false;
    }
}
