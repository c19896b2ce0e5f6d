/*
 * Queues asynchronous HTTP calls and starts them on a thread pool within two limits. promoteCalls
 * moves ready entries into runningCalls and executes them. Each entry then reports through
 * finished, which frees its slot and promotes again. Both deques are guarded by the dispatcher's
 * own monitor.
 */
package app.parcel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs queued calls on background threads, at most 64 at once and 5 per host. */
public final class CallDispatcher {
  private static final int MAX_REQUESTS = 64;
  private static final int MAX_REQUESTS_PER_HOST = 5;

  public final Deque<AsyncCallEntry> readyCalls = new ArrayDeque<>();
  public final Deque<AsyncCallEntry> runningCalls = new ArrayDeque<>();
  private ExecutorService executorService;

  private synchronized ExecutorService executorService() {
    if (executorService == null) {
      // Core size 0, no upper bound, a 60 s keep-alive and a SynchronousQueue mean each task goes
      // to an idle thread or a new one. Idle threads exit after a minute, and these daemon threads
      // don't keep the JVM alive.
      executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(), runnable -> {
            Thread thread = new Thread(runnable, "HttpClient Dispatcher");
            thread.setDaemon(true);
            return thread;
          });
    }
    return executorService;
  }

  /** Starts the ready calls that fit under the limits. */
  public static void promoteCalls(CallDispatcher dispatcher) {
    List<AsyncCallEntry> startable = new ArrayList<>();
    synchronized (dispatcher) {
      for (Iterator<AsyncCallEntry> it = dispatcher.readyCalls.iterator(); it.hasNext(); ) {
        AsyncCallEntry call = it.next();
        if (dispatcher.runningCalls.size() >= MAX_REQUESTS) {
          // This is break, not continue: once 64 calls are running, nothing else can start in this
          // round.
          break;
        }
        if (call.hostCallCount.get() >= MAX_REQUESTS_PER_HOST) {
          // A call whose hostCallCount has already reached 5 stays queued, and later calls are
          // still tried.
          continue;
        }
        it.remove();
        call.hostCallCount.incrementAndGet();
        dispatcher.runningCalls.add(call);
        startable.add(call);
      }
    }
    // Executed outside the lock, so starting threads doesn't block finished or other promotions.
    for (AsyncCallEntry call : startable) {
      dispatcher.executorService().execute(call);
    }
  }

  void finished(AsyncCallEntry call) {
    synchronized (this) {
      call.hostCallCount.decrementAndGet();
      runningCalls.remove(call);
    }
    // For example, with 64 calls running, one finishing drops the count to 63, and this starts the
    // first eligible ready call.
    promoteCalls(this);
  }
}
