/*
 * Tracks timed events that are filed under a single long key packed from a marker id and an
 * instance key, and kept in an EventStore built from the given source. The static helpers act on
 * one event while holding that event's own EventLock. The instance methods look the event up by
 * its packed key, update it under its lock, and then hand it to the snapshot's reporter, when one
 * is set. Each lock(null) is paired with an unlock(null) in a finally block, so the lock is
 * released even if reporting throws.
 */
package app.parcel;

import com.facebook.common.time.AwakeTimeSinceBootClock;
import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.EventLevel;
import com.facebook.quicklog.QuickEventImpl;
import com.facebook.quicklog.QuickPerformanceLoggerGKs;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class QuickEventLogger {
    public final AtomicReference<QuickEventImpl> pendingEvent = new AtomicReference<>();

    public final @Nullable QuickPerformanceLoggerGKs loggerGKs;
    public final AwakeTimeSinceBootClock clock;
    public final ProviderFilter config;
    public final QuickLogConfig sink;
    public final EventStore eventStore;

    public QuickEventLogger(
            final @Nullable QuickPerformanceLoggerGKs gks,
            final AwakeTimeSinceBootClock clock,
            final ProviderFilter filter,
            final QuickLogConfig qconfig,
            final EventSource source) {
        this.clock = clock;
        loggerGKs = gks;
        config = filter;
        sink = qconfig;
        // Every instance method reads events through this store, so it is created once here and
        // shared by all of them.
        eventStore = new EventStore(source);
    }

    /**
     * Masking the marker id to 32 bits stops sign extension from overwriting the instance-key
     * half: markerId -1 with instanceKey 1 gives 0x1FFFFFFFF, not -1.
     */
    public static long toKey(final int markerId, final int instanceKey) {
        // marker id in the bottom 32 bits, instance key in the top 32 bits
        return (((long) instanceKey) << 32) | (((long) markerId) & 4294967295L);
    }

    /**
     * Computes the report key from useThis and the optional annotation, then passes it to the
     * snapshot while holding the event's lock, so the event cannot change during the report.
     */
    public static final void runWithEvent(
            final QuickEventImpl event,
            final String useThis,
            final @Nullable String sampleRateFieldAnnotation,
            final QuickLogSnapshot snapshot,
            final @Nullable EventExtras eventExtras) {
        final EventLock eventLock = event.lock;
        eventLock.lock(null);
        try {
            snapshot.report(event, event.getKey(useThis, sampleRateFieldAnnotation), null);
        } finally {
            eventLock.unlock(null);
        }
    }

    @GuardedBy("mLock")
    public static void setEventDuration(
            final QuickEventImpl event, final TimeUnit durationUnit, final long duration, final short numSamples) {
        final EventLock eventLock = event.lock;
        eventLock.lock(null);
        try {
            // Converts the given value to nanoseconds; the stored duration is that value minus the
            // event's start time, so both must be on the same clock.
            final long nanos = durationUnit.toNanos(duration);

            event.durationNanos = nanos - event.startTimeNanos;
            event.sampleCount = numSamples;
        } finally {
            eventLock.unlock(null);
        }
    }

    /**
     * Measures elapsed milliseconds from the event's start, minus the last recorded timing if any
     * timings exist. Start 1000 ms, now 1500 ms and last timing 200 ms give 300; with a threshold
     * of 250 the result is true. The test is strict, so an elapsed time equal to the threshold
     * returns false.
     */
    public static boolean exceedsThreshold(QuickEventImpl quickEventImpl, long nowInMilliseconds) {
        long elapsedMs = nowInMilliseconds - TimeUnit.NANOSECONDS.toMillis(quickEventImpl.startTimeNanos);
        EventTimings eventTimings = quickEventImpl.timings;
        if (eventTimings != null && eventTimings.count > 0) {
            elapsedMs -= TimeUnit.NANOSECONDS.toMillis(
                    eventTimings.timesNanos[eventTimings.count - 1]);
        }
        return elapsedMs > quickEventImpl.thresholdMs;
    }

    public final long endEvent(
            final int actionId, final int annotationKey, @EventLevel final int eventLevel,
            final long duration, final TimeUnit durationUnit, final boolean preemptiveTransition,
            final String annotaionName, final @Nullable EventMetadata metaData, final int deltaTag,
            final @Nullable EventTags<?> eventTags, final QuickLogSnapshot snapshot,
            final @Nullable EventExtras eventExtras) {

        final long key = QuickEventLogger.toKey(actionId, annotationKey);
        QuickEventImpl qEvent = this.eventStore.getEvent(key, null);

        // A missing event returns 0, which callers cannot tell apart from a real duration of zero.
        if (qEvent == null) {
            return 0;
        }

        final EventLock lock = qEvent.lock;
        lock.lock(null);
        try {
            // The duration is the converted timestamp minus the start time, while the dispatcher
            // below gets the raw converted timestamp.
            long eventDuration = durationUnit.toNanos(duration) - qEvent.startTimeNanos;
            int samplePolicy = qEvent.markEnd(eventDuration, TimeUnit.NANOSECONDS, eventLevel, annotaionName, metaData, null);
            long durationNanos = durationUnit.toNanos(duration);

            QuickEventDispatcher quickEventDispatcher = snapshot.reporter;
            if (quickEventDispatcher != null) {
                QuickEventDispatcher.dispatchToListeners(quickEventDispatcher, qEvent, 7, samplePolicy, durationNanos, preemptiveTransition, null);
            }
            return eventDuration;
        } finally {
            lock.unlock(null);
        }
    }

    /**
     * Removes the event stored under the given marker and instance key, records its duration and
     * notifies the listeners.
     *
     * @return the removed event, or null if none was stored
     */
    public final @Nullable QuickEventImpl removeEvent(
            final QuickLogSnapshot snapshot, TimeUnit timeUnit, int markerId, int instanceKey, long timeStamp) {
        final long key = toKey(markerId, instanceKey);
        final QuickEventImpl event;
        // Only the removal runs under the map's monitor, and that monitor is released before the
        // event lock is taken, so the two locks are never held together.
        synchronized (this.eventStore.cache.map) {
            event = this.eventStore.cache.map.remove(key);
            if (event == null) {
                return event;
            }
        }
        final EventLock eventLock = event.lock;
        eventLock.lock(null);
        try {
            event.durationNanos = timeUnit.toNanos(timeStamp) - event.startTimeNanos;
            event.durationNanos = timeUnit.toNanos(timeStamp) - event.startTimeNanos;
            QuickEventDispatcher dispatcher = snapshot.reporter;
            if (dispatcher != null) {
                QuickEventDispatcher.notifyListeners(dispatcher, event, 4, null);
            }
        } finally {
            eventLock.unlock(null);
        }
        return event;
    }

    public final void addPoint(final QuickLogSnapshot snapshot, final String annotationName,
                          final int markerId, final int instanceKey) {
        final long key = QuickEventLogger.toKey(markerId, instanceKey);

        // The event can still be removed between this check and the lookup below, which is why the
        // lookup result is checked for null as well.
        if (!this.eventStore.hasEvent(key, snapshot, null)) {
            return;
        }

        @Nullable QuickEventImpl event = this.eventStore.getEvent(key, null);

        if (event == null) {
            return;
        }

        final EventLock eventLock = event.lock;
        eventLock.lock(null);

        try {
            // This is checked again under the lock, so a point is added only if the event still
            // matches the snapshot; the return still runs the finally block and releases the lock.
            if (!EventStore.matchesCallback(event, snapshot)) {
                return;
            }

            event.points.add(annotationName);
        } finally {
            eventLock.unlock(null);
        }
    }

    /**
     * Unlike endEvent, this takes the event directly instead of looking it up, so it cannot miss.
     * It always returns true after marking the end and dispatching.
     */
    public final boolean finishEvent(
            final QuickEventImpl event, @EventLevel final int eventLevel, final long eventTimeStamp,
            final TimeUnit eventTimeUnit, final boolean preemptiveTransition, final String annotationName,
            final @Nullable EventMetadata eventMetaData, final int pointTag, final QuickLogSnapshot snapshot,
            final @Nullable EventExtras eventExtras) {

        final EventLock lock = event.lock;
        lock.lock(null);

        try {
            long eventDuration = eventTimeUnit.toNanos(eventTimeStamp) - event.startTimeNanos;
            int samplingPolicy = event.markEnd(eventDuration, TimeUnit.NANOSECONDS, eventLevel, annotationName, eventMetaData, null);
            final long timestampNanos = eventTimeUnit.toNanos(eventTimeStamp);

            QuickEventDispatcher dispatcher = snapshot.reporter;
            if (dispatcher != null) {
                QuickEventDispatcher.dispatchToListeners(dispatcher, event, 7, samplingPolicy, timestampNanos, preemptiveTransition, null);
            }
        } finally {
            lock.unlock(null);
        }
        return true;
    }

}
