/*
 * Runs a repeating check on a dedicated HandlerThread. The check compares the monitor's published
 * dispatch start with the current uptime. On a stall it logs a Throwable carrying the blocked
 * thread's stack, then asks each HistoryLooperObserver to dump its history.
 */
package shared;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

/**
 * Checks every delayMillis, on its own thread, whether the monitored looper has been in one
 * message for delayMillis or longer; if so it logs the thread's stack and the message history.
 */
public final class LooperWatchdog {
  private static final String TAG = "LooperWatchdog";

  public final long delayMillis = 5000;
  public final Handler handler;
  public final Runnable task;

  public LooperWatchdog(LooperMonitor monitor) {
    HandlerThread thread = new HandlerThread(TAG);
    thread.start();
    handler = new Handler(thread.getLooper());
    task =
        new Runnable() {
          @Override
          public void run() {
            // For example, a message that started at uptime 1000 is reported by any check running
            // at uptime 6000 or later.
            long start = monitor.dispatchStartUptimeMillis;
            if (start != 0 && SystemClock.uptimeMillis() - start >= delayMillis) {
              Thread blocked = monitor.thread;
              Throwable stack = new Throwable("Looper blocked");
              if (blocked != null) {
                // When no thread is known, the Throwable keeps the watchdog's own stack.
                stack.setStackTrace(blocked.getStackTrace());
              }
              Log.w(TAG, "Message running for " + (SystemClock.uptimeMillis() - start) + "ms", stack);
              for (LooperListener listener : monitor.listeners) {
                if (listener instanceof HistoryLooperObserver) {
                  ((HistoryLooperObserver) listener).dumpHistory();
                }
              }
            }
            // Reposts itself after every check, so the check repeats for as long as the handler
            // thread runs.
            handler.postDelayed(this, delayMillis);
          }
        };
  }
}
