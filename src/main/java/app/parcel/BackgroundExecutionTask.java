/*
 * Runnable that logs a quicklog event on an executor and attaches a failure callback to that
 * logging. run marks a point on the owner's logger, then uses FutureCombiner.combine to pair a
 * list holding only ImmediateNullFuture.INSTANCE with a QplLogTask that completes qplLogFuture. A
 * CombinedFuture built over qplLogFuture alone then connects an AggregateFailureCallback through a
 * CombinerListener.
 */
package app.parcel;

import com.facebook.quicklog.QuickEventImpl;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class BackgroundExecutionTask implements Runnable {
  public final QuickLogLogger owner;
  public final QuickEventImpl event;
  public final PerformanceConfig executor;

  public BackgroundExecutionTask(PerformanceConfig executor, QuickEventImpl event, QuickLogLogger owner) {
    this.owner = owner;
    this.event = event;
    this.executor = executor;
  }

  @Override
  public final void run() {
    QuickLogLogger owner = this.owner;
    QuickEventImpl event = this.event;
    PerformanceConfig executor = this.executor;
    // One-element array so the same log future can be wrapped into an ImmutableList for the second
    // combiner.
    ListenableFuture[] flattenedList = new ListenableFuture[1];
    SettableFuture qplLogFuture = SettableFuture.create();
    flattenedList[0] = qplLogFuture;

    QuickLogLogger.markPoint(owner.logger, "BackgroundExecution", "mature");
    ImmutableList readyFutures = ImmutableList.copyOf(new ListenableFuture[]{ImmediateNullFuture.INSTANCE});

    // The log task completes qplLogFuture, which in turn triggers the failure callback
    FutureCombiner.combine(owner, new FutureList<>(readyFutures), new QplLogTask(event, owner, qplLogFuture), executor);
    ImmutableList futures = ImmutableList.copyOf(flattenedList);
    FutureList futureList = new FutureList<>(futures);
    AggregateFailureCallback callback = new AggregateFailureCallback(event, owner);
    FutureCombiner futureCombiner = new FutureCombiner(futureList, callback);

    ImmutableList combinedFutures = futureList.futures;
    // The listener is attached before init is called on the combined future.
    CombinedFuture future = new CombinedFuture<>(combinedFutures, false);
    future.listener = new CombinerListener(future, futureCombiner, executor);
    future.init();
  }
}
