/*
 * LooperTask.recycle returns tasks to the pool, and obtain creates a new task only when the pool
 * is empty. The pool therefore grows to the peak number of tasks in use at once.
 */
package shared;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Pool of dispatch records, so the monitored thread does not allocate per message. */
public final class LooperTaskQueue {
  public final Queue<LooperTask> tasks = new ConcurrentLinkedQueue<>();

  public LooperTask obtain() {
    LooperTask task = tasks.poll();
    return task != null ? task : new LooperTask(this);
  }
}
