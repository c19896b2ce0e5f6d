package parcel;

import com.google.common.util.concurrent.ListenableScheduledFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A scheduled executor whose tasks report completion to listeners. */
public interface ListeningScheduledService extends Executor {
  ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);

  /** The same, with the unit before the delay. */
  default ListenableScheduledFuture<?> schedule(Runnable command, TimeUnit unit, long delay) {
    return schedule(command, delay, unit);
  }
}
