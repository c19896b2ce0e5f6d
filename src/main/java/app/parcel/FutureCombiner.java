/*
 * Holds a future list with a callback for its combined result; combine, being static, uses neither
 * and schedules only a plain task.
 */
package app.parcel;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.List;
import java.util.concurrent.Executor;

/** Runs work once every future of a list has completed. */
public final class FutureCombiner {
    public final FutureList<?> futureList;
    /** Told the outcome of the combined future. */
    public final FutureCallback<? super List<Object>> callback;

    public FutureCombiner(FutureList<?> futureList, FutureCallback<? super List<Object>> callback) {
        this.futureList = futureList;
        this.callback = callback;
    }

    /** Runs {@code task} on {@code executor} once all of {@code list} has completed. */
    public static void combine(Object owner, FutureList<?> list, Runnable task, Executor executor) {
        // whenAllComplete waits for success, failure and cancellation alike, so task must read
        // each future's outcome itself.
        Futures.whenAllComplete(list.futures).run(task, executor);
    }
}
