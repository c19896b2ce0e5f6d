/*
 * One per looper. The caller brackets each message with dispatchStarting and dispatched, passing
 * back the start time it got. The monitor then fills a pooled LooperTask and hands it to every
 * observer. LooperWatchdog reads the published start time from its own thread to detect stalls.
 */
package shared;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Watches the messages one looper dispatches and tells its observers about each. */
public final class LooperMonitor {
  public static final Map<Looper, LooperMonitor> monitors = new ConcurrentHashMap<>();

  public final Looper looper;
  public final List<LooperListener> listeners;
  public final LooperTaskQueue taskQueue = new LooperTaskQueue();
  public final LooperWatchdog watchdog;
  public volatile Thread thread;
  /** Uptime at which the current message started, 0 when idle. */
  public volatile long dispatchStartUptimeMillis;

  public LooperMonitor(Looper looper, LooperObserver[] observers) {
    this.looper = looper;
    // Arrays.asList gives a fixed-size view, so no observers can be added after construction.
    this.listeners = Arrays.<LooperListener>asList(observers);
    this.watchdog = new LooperWatchdog(this);
  }

  /** Called as a message starts; returns the start time to pass to dispatched. */
  public long dispatchStarting() {
    long now = SystemClock.uptimeMillis();
    dispatchStartUptimeMillis = now;
    return now;
  }

  public void dispatched(Message msg, long startUptimeMillis, boolean threw) {
    // Cleared first, so the watchdog no longer counts the looper as busy while the observers run.
    dispatchStartUptimeMillis = 0;
    LooperTask task = taskQueue.obtain();
    task.set(msg, startUptimeMillis, SystemClock.uptimeMillis(), threw);
    try {
      for (LooperListener listener : listeners) {
        listener.onMessageDispatched(task);
      }
    } finally {
      // Recycling in finally returns the task to the pool even when an observer throws.
      task.recycle();
    }
  }
}
