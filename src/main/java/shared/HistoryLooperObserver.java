/*
 * Observer installed on a LooperMonitor. For each dispatched task it stores the task's text in a
 * bounded buffer, feeds an optional tracer, passes the task to its own listeners, and records when
 * the message ended. LooperWatchdog calls dumpHistory when the looper stalls.
 */
package shared;

import android.util.Log;

import java.util.List;

import javax.annotation.Nullable;

/** Keeps the history of dispatched messages and passes each one on to its listeners. */
public final class HistoryLooperObserver implements LooperObserver {
  public final LooperHistoryBase config;
  public final MessageSampleBuffer buffer;
  public final List<LooperListener> listeners;
  public String tag = "HistoryLooperObserver";
  @Nullable public LooperHistoryTracer tracer;
  public volatile long lastUptimeMillis;

  public HistoryLooperObserver(
      LooperHistoryBase config, MessageSampleBuffer buffer, List<LooperListener> listeners) {
    this.config = config;
    this.buffer = buffer;
    this.listeners = listeners;
  }

  @Override
  public void onMessageDispatched(LooperTask task) {
    // The text is taken now because the monitor recycles the task once dispatch returns.
    buffer.add(task.toString());
    // Reading the field into a local once keeps a concurrent reset of tracer from nulling it
    // between the check and the call.
    LooperHistoryTracer t = tracer;
    if (t != null) {
      t.record(task.endUptimeMillis - task.startUptimeMillis, task.threw);
    }
    for (LooperListener listener : listeners) {
      listener.onMessageDispatched(task);
    }
    // Written last, so its value is the end time of the most recent message passed to every
    // listener.
    lastUptimeMillis = task.endUptimeMillis;
  }

  /** Logs the kept history under tag, oldest first. */
  public void dumpHistory() {
    for (String sample : buffer.snapshot()) {
      Log.w(tag, sample);
    }
  }
}
