/*
 * Linked node holding a task and its executor, with a mutable next link; EMPTY is a shared node
 * whose task and executor are both null.
 */
package app.parcel;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class ListenerNode {
  public static final ListenerNode EMPTY = new ListenerNode(null, null);
  public final Runnable task;
  public final Executor executor;

  @Nullable public ListenerNode next;

  public ListenerNode(Runnable task, Executor executor) {
    this.task = task;
    this.executor = executor;
  }
}
