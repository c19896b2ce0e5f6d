/*
 * Singly linked node pairing a task with the executor to run it on; next stays mutable for
 * chaining. EMPTY, from the no-argument constructor, has null task and executor.
 */
package app.parcel;

import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;

public final class ExecutionListener {
  public static final ExecutionListener EMPTY = new ExecutionListener();
  @CheckForNull public final Runnable task;
  @CheckForNull public final Executor executor;
  @CheckForNull public ExecutionListener next;

  public ExecutionListener(Runnable task, Executor executor) {
    this.task = task;
    this.executor = executor;
  }

  public ExecutionListener() {
    this.task = null;
    this.executor = null;
  }
}
