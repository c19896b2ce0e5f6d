/*
 * Combines several input futures into one result. The listener must be set before init is called,
 * because init reads it.
 */
package app.parcel;

import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

/** An aggregate future whose completion is handed to its combiner's callback. */
public final class CombinedFuture<V> extends AggregateFuture<V> {
    public CombinerListener listener;

    public CombinedFuture(ImmutableCollection futures, boolean allMustSucceed) {
        super(futures, allMustSucceed);
    }

    /** Starts waiting for the inputs; {@link #listener} must be set first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void init() {
        // The combiner's callback is attached to this future first and only then is the wait on
        // the inputs started, and both run directly on the completing thread.
        Futures.addCallback(this, (FutureCallback) listener.combiner.callback, MoreExecutors.directExecutor());
        // whenAllComplete fires once every input is done, whether it succeeded, failed or was
        // cancelled.
        Futures.whenAllComplete(futures).run(listener, MoreExecutors.directExecutor());
    }
}
