// Stand-in for the maker's tracing library: trace sections written through the platform's
// android.os.Trace, for any tag.
package com.facebook.systrace;

import android.os.Trace;

public final class Systrace {
    private Systrace() {}

    public static boolean isTracing(long tag) {
        return Trace.isEnabled();
    }

    public static void beginSection(long tag, String name) {
        Trace.beginSection(name);
    }

    public static void endSection(long tag) {
        Trace.endSection();
    }

    /** Marks a named step of an async track as an empty section, stamped with the current time. */
    public static void asyncTraceStep(String track, String name, int cookie, long tag, long timeNanos) {
        if (Trace.isEnabled()) {
            Trace.beginSection(track + ": " + name);
            Trace.endSection();
        }
    }
}
