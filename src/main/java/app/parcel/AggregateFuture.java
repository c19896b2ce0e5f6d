/*
 * Builds the owner future's list result from inputs that have already finished, keeping their
 * input order.
 */
package app.parcel;

import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** A future completed with the list of its input futures' values. */
public class AggregateFuture<V> extends AggregateFutureState<V, List<V>> {
    public AggregateFuture(ImmutableCollection futures, boolean allMustSucceed) {
        super(futures, allMustSucceed);
    }

    /** Completes {@code owner} from {@code collection}, whose futures have all completed. */
    @SuppressWarnings("unchecked")
    public static void processCollection(AggregateFuture owner, ImmutableCollection collection) {
        List<Object> values = new ArrayList<>();
        for (Object input : collection) {
            try {
                // getDone throws IllegalStateException for an input that is not done, so every
                // input must have finished before this runs.
                values.add(Futures.getDone((Future<?>) input));
            } catch (ExecutionException | CancellationException e) {
                if (owner.allMustSucceed) {
                    // The first failure ends the scan: an ExecutionException is unwrapped to its
                    // cause, a cancellation is passed on as itself, and later inputs are not read.
                    owner.setException(e instanceof ExecutionException ? e.getCause() : e);
                    return;
                }
                // Without allMustSucceed the failed slot holds null; e.g. inputs a, failed, c give
                // [a, null, c].
                values.add(null);
            }
        }
        owner.set(values);
    }
}
