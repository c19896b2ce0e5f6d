/*
 * Runnable that, when run, passes its stored AggregateFuture and immutable collection to the
 * static AggregateFuture.processCollection; both are fixed at construction.
 */
package app.parcel;

import com.google.common.collect.ImmutableCollection;

public final class AggregateFutureTask implements Runnable {
  public final AggregateFuture owner;
  public final ImmutableCollection collection;

  public AggregateFutureTask(AggregateFuture owner, ImmutableCollection collection) {
    this.owner = owner;
    this.collection = collection;
  }

  @Override
  public final void run() {
    AggregateFuture.processCollection(this.owner, this.collection);
  }
}
