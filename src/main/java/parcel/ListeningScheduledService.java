/*
 * The two executor operations that callers need, where a delayed task returns a Guava listenable
 * future.
 */
package parcel;

import com.google.common.util.concurrent.ListenableScheduledFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A scheduled executor whose tasks report completion to listeners. */
public interface ListeningScheduledService extends Executor {
  /**
   * Runs the command once, after the given delay.
   */
  ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);
}
