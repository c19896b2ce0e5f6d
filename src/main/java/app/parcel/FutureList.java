/*
 * Wraps an ImmutableList, so the set of futures cannot change after construction; Guava's
 * whenAllComplete takes it directly.
 */
package app.parcel;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

/** The futures that a combined step waits for. */
public final class FutureList<V> {
    public final ImmutableList<? extends ListenableFuture<? extends V>> futures;

    public FutureList(ImmutableList<? extends ListenableFuture<? extends V>> futures) {
        this.futures = futures;
    }
}
