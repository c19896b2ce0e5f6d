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

    // The same calls under the names other callers use.
    public static boolean A05(long tag) {
        return isTracing(tag);
    }

    public static void A01(long tag, String name) {
        beginSection(tag, name);
    }

    public static void A00(long tag) {
        endSection(tag);
    }

    public static void A04(String track, String name, int cookie, long tag, long timeNanos) {
        asyncTraceStep(track, name, cookie, tag, timeNanos);
    }

    /** Marks a named step of an async track as an empty section, stamped with the current time. */
    public static void asyncTraceStep(String track, String name, int cookie, long tag, long timeNanos) {
        if (Trace.isEnabled()) {
            Trace.beginSection(track + ": " + name);
            Trace.endSection();
        }
    }
}
