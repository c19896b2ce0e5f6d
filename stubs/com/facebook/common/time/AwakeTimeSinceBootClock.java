// Stand-in for the maker's common time library: a clock of the milliseconds the device has been
// awake since boot.
package com.facebook.common.time;

import android.os.SystemClock;

public final class AwakeTimeSinceBootClock {
    public static final AwakeTimeSinceBootClock INSTANCE = new AwakeTimeSinceBootClock();

    private AwakeTimeSinceBootClock() {}

    public long now() {
        return SystemClock.uptimeMillis();
    }
}
