/*
 * Holds the input futures and the failure rule that AggregateFuture.processCollection reads when
 * it builds the combined value.
 */
package app.parcel;

import com.google.common.collect.ImmutableCollection;

/** A future whose value is built from the values of other futures. */
public abstract class AggregateFutureState<V, R> extends AbstractFuture<R> {
    public final ImmutableCollection futures;
    /** When set, one failed input fails the whole; otherwise a failed input counts as null. */
    public final boolean allMustSucceed;

    protected AggregateFutureState(ImmutableCollection futures, boolean allMustSucceed) {
        // The int passed to the base constructor is ignored there.
        super(0);
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
    }
}
