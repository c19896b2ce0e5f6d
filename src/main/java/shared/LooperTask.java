/*
 * Mutable record that LooperMonitor fills for one message and reuses afterwards. It keeps only
 * class names and numbers, so it holds no reference to the Message or its handler.
 */
package shared;

import android.os.Message;

/** Record of one dispatched message; pooled in its queue. */
public final class LooperTask {
  public final LooperTaskQueue queue;
  public String target;
  public String callback;
  public int what;
  public long startUptimeMillis;
  public long endUptimeMillis;
  public boolean threw;

  public LooperTask(LooperTaskQueue queue) {
    this.queue = queue;
  }

  void set(Message msg, long start, long end, boolean threw) {
    target = msg.getTarget() == null ? null : msg.getTarget().getClass().getName();
    callback = msg.getCallback() == null ? null : msg.getCallback().getClass().getName();
    what = msg.what;
    startUptimeMillis = start;
    endUptimeMillis = end;
    this.threw = threw;
  }

  /** Returns this task to its queue. */
  public void recycle() {
    queue.tasks.add(this);
  }

  @Override
  public String toString() {
    // Shows the callback class when one is set, otherwise the what code. For example, the target
    // name followed by what=3 took 12ms and threw.
    return target + " " + (callback != null ? callback : "what=" + what) + " took "
        + (endUptimeMillis - startUptimeMillis) + "ms" + (threw ? " and threw" : "");
  }
}
