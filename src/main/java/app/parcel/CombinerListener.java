/*
 * Runs when all inputs of a combined future are done.
 */
package app.parcel;

import java.util.concurrent.Executor;

/** Once the inputs of a combined future are done, completes it on the given executor. */
public final class CombinerListener implements Runnable {
    public final CombinedFuture<?> future;
    public final FutureCombiner combiner;
    public final Executor executor;

    public CombinerListener(CombinedFuture<?> future, FutureCombiner combiner, Executor executor) {
        this.future = future;
        this.combiner = combiner;
        this.executor = executor;
    }

    @Override
    public void run() {
        // The completion work is handed to the combiner's executor, so it does not run on the
        // thread that finished the last input.
        executor.execute(new AggregateFutureTask(future, future.futures));
    }
}
