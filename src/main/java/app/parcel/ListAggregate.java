/*
 * Aggregate future state yielding a List of values; the constructor passes futures and
 * allMustSucceed straight to AggregateFutureState.
 */
package app.parcel;

import com.google.common.collect.ImmutableCollection;

import java.util.List;

public final class ListAggregate<V> extends AggregateFutureState<V, List<V>> {
  public ListAggregate(ImmutableCollection futures, boolean allMustSucceed) {
    super(futures, allMustSucceed);
  }
}
