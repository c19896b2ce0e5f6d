/*
 * Ignores success; a failure is only logged under a fixed tag, with the event's marker id and the
 * throwable, and nothing is rethrown.
 */
package app.parcel;

import android.util.Log;

import com.facebook.quicklog.QuickEventImpl;
import com.google.common.util.concurrent.FutureCallback;

/** Reports a failure of the background work done for one performance event. */
public final class AggregateFailureCallback implements FutureCallback<Object> {
    public final QuickEventImpl event;
    public final QuickLogLogger owner;

    public AggregateFailureCallback(QuickEventImpl event, QuickLogLogger owner) {
        this.event = event;
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {}

    @Override
    public void onFailure(Throwable t) {
        Log.e("QuickPerformanceLoggerImpl", "Background work failed for marker " + event.getMarkerId(), t);
    }
}
