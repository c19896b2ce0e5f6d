/*
 * Shares one Guava future that is already done with a null result, so get returns null at once and
 * each listener runs as soon as it is added, on its own executor.
 */
package app.parcel;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** A future already completed with null. */
public final class ImmediateNullFuture {
    private ImmediateNullFuture() {}

    public static final ListenableFuture<Object> INSTANCE = Futures.immediateFuture(null);
}
