/*
 * Both report forms log at warn level. The one-argument form always uses the IntentScope tag, and
 * the other passes on a possibly null throwable.
 */
package app.parcel;

import android.util.Log;

import javax.annotation.Nullable;

/** Writes intent-scope reports to the system log. */
public final class DefaultReporter implements Reporter {
    public DefaultReporter(int unused) {}

    @Override
    public void report(String message) {
        Log.w("IntentScope", message);
    }

    @Override
    public void report(String tag, String message, @Nullable Throwable t) {
        Log.w(tag, message, t);
    }
}
