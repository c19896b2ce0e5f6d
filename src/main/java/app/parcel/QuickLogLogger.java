/*
 * Ties a quick event logger to the snapshot that reports its events, the current reporter and
 * sampler, and an executor for background work. finishEvent ends an event through the logger using
 * this object's clock. It then queues a BackgroundExecutionTask that carries the event and this
 * logger.
 */
package app.parcel;

import android.os.Trace;

import com.facebook.common.time.AwakeTimeSinceBootClock;
import com.facebook.quicklog.QuickEventImpl;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/** A quick logger: its event logger, reporter, sampler and the components finished events go to. */
public final class QuickLogLogger {
  /** The reporter and sampler in use. */
  public static final class State {
    @Nullable public EventReporter reporter;
    @Nullable public EventSampler state;
  }

  public QuickEventLogger logger;
  public final QuickLogSnapshot snapshot = new QuickLogSnapshot();
  public final State current = new State();
  @Nullable public ComponentProvider[] providers;
  public AwakeTimeSinceBootClock clock = AwakeTimeSinceBootClock.INSTANCE;
  public PerformanceConfig executor = new PerformanceConfig();

  public static State getState(QuickLogLogger logger) {
    return logger.current;
  }

  /** Marks a named point of the named event in the trace, as an empty section. */
  public static void markPoint(QuickEventLogger logger, String event, String point) {
    // Writes only while tracing is enabled; the begin and end pair leaves a zero-length section
    // named "event: point".
    if (Trace.isEnabled()) {
      Trace.beginSection(event + ": " + point);
      Trace.endSection();
    }
  }

  /** Ends the event now, tells the listeners and sends it to the components in the background. */
  public static void finishEvent(QuickEventImpl event, QuickLogLogger owner, boolean preemptive) {
    // The end time comes from owner.clock and is passed with the unit MILLISECONDS.
    owner.logger.finishEvent(
        event,
        event.A00,
        owner.clock.now(),
        TimeUnit.MILLISECONDS,
        preemptive,
        "",
        null,
        0,
        owner.snapshot,
        null);
    // Queued only after finishEvent returns, so the background task gets an event that has already
    // ended.
    owner.executor.execute(new BackgroundExecutionTask(owner.executor, event, owner));
  }
}
