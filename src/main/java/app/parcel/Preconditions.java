/*
 * Static guards that stop a call on the wrong thread, plus access to the application context.
 */
package app.parcel;

import android.content.Context;
import android.os.Looper;

/** Thread and context preconditions. */
public final class Preconditions {
    private Preconditions() {}

    /**
     * Fails on the main thread; otherwise returns null, the empty value of the lookup slot it is
     * passed in.
     */
    public static <T> T checkNotMainThread() {
        // A thread with no looper gets null here, which differs from the main looper, so only the
        // main thread fails.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This operation must not run on the main thread");
        }
        return null;
    }

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }
}
