/*
 * The counters are atomic because other threads can read them while the looper thread increments
 * them. failed counts only the tasks flagged as having thrown.
 */
package shared;

import java.util.concurrent.atomic.AtomicLong;

/** Counts dispatched messages and those that threw. */
public final class LooperMessageCounter implements LooperListener {
  public final AtomicLong count = new AtomicLong();
  public final AtomicLong failed = new AtomicLong();

  @Override
  public void onMessageDispatched(LooperTask task) {
    count.incrementAndGet();
    if (task.threw) {
      failed.incrementAndGet();
    }
  }
}
