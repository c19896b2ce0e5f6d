// Stand-in for the maker's tracing library: direct (native) async trace writes, here through
// android.os.Trace.
package com.facebook.systrace;

import android.os.Trace;

public final class TraceDirect {
    private TraceDirect() {}

    /** Whether the native trace writer is loaded; this stand-in has none. */
    public static boolean checkNative() {
        return false;
    }

    public static void nativeAsyncTraceEnd(String track, int cookie, long timeNanos) {
        Trace.endAsyncSection(track, cookie);
    }

    public static void nativeAsyncTraceRename(String track, String newName, int cookie) {
        Trace.endAsyncSection(track, cookie);
        Trace.beginAsyncSection(newName, cookie);
    }

    public static void nativeAsyncTraceCancel(String track, int cookie) {
        Trace.endAsyncSection(track, cookie);
    }
}
