/*
 * Executes tasks synchronously: execute returns only after the task has finished, and any
 * exception the task throws reaches the caller of execute.
 */
package app.parcel;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class ImmediateExecutor implements Executor {
  public static final ImmediateExecutor INSTANCE = new ImmediateExecutor();

  private ImmediateExecutor() {}

  @Override
  public void execute(Runnable command) {
    command.run();
  }
}
