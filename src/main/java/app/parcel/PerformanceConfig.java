/*
 * Commands run one at a time, in the order they were submitted, on a single background thread.
 */
package app.parcel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the background work of performance logging on one thread. */
public class PerformanceConfig implements Executor {
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  @Override
  public void execute(Runnable command) {
    executor.execute(command);
  }
}
