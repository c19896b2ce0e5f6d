/*
 * Wraps one in-flight QuickEventImpl and its QuickLogLogger so callers can chain annotations onto
 * the event, then call report. report notifies listeners, finishes the event and parks the builder
 * in a per-thread slot for reuse. Both fields must be set before any setter or annotate call, and
 * report must come last, since it clears them.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.EventBuilder;
import com.facebook.quicklog.QuickEventImpl;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Quick logger entrypoint to log a specific event.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class EventBuilderImpl implements EventBuilder {
    /**
     * The event being built. It is null before setup and after report, and every setter and
     * annotate call throws NullPointerException through checkNotNull while it is null.
     */
    @Nullable
    public QuickEventImpl event;

    /**
     * report needs this whenever event is set; a null logger then makes report throw before
     * anything is notified or finished.
     */
    @Nullable
    public QuickLogLogger eventLogger;

    public EventBuilderImpl() {}

    /**
     * Holds at most one builder per thread: each report stores the builder here, replacing any
     * builder stored earlier on that thread.
     */
    public static final ThreadLocal<EventBuilderImpl> pool =
            new ThreadLocal<>();

    @Override
    public boolean isSampled() {
        // Returns true unconditionally, so every event built through this class counts as sampled.
        return true;
    }

    @Override
    public void report() {
        // Listeners are told first with state 6, which dispatchToListeners handles with
        // marker-only listener masks. Only then is the event finished through the logger.
        if (event != null) {
            QuickLogLogger quickLog = Preconditions.checkNotNull(eventLogger);
            QuickEventImpl event = this.event;

            EventReporter reporter = QuickLogLogger.getState(quickLog).reporter;
            if (reporter != null) {
                EventReporter.notifyListeners(reporter, event, 6, null);
            }

            QuickLogLogger.finishEvent(event, quickLog, true);
        }

        // Both fields are cleared even when no event was set, so a builder taken back from the
        // pool never carries the previous event or logger.
        this.event = null;
        this.eventLogger = null;
        pool.set(this);
    }

    /**
     * Each setter writes straight into the current event and returns this, so calls can be chained
     * before report.
     */
    @Override
    public EventBuilder setActionId(short actionId) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);

        features.A0I = actionId;
        return this;
    }

    @Override
    public EventBuilder setLevel(int level) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A00 = level;
        return this;
    }

    @Override
    public EventBuilder annotate(String key, double value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A01(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, long value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A03(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, int value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A02(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, @Nullable String value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A04(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, boolean value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A05(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, double[] value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A06(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, int[] value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A07(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, long[] value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A08(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, String[] value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A09(key, value);
        return this;
    }

    @Override
    public EventBuilder annotate(String key, boolean[] value) {
        QuickEventImpl features = event;
        Preconditions.checkNotNull(features);
        features.A0A(key, value);
        return this;
    }

    /**
     * Takes an int it does not use and leaves both fields null, like the no-argument constructor.
     */
    public EventBuilderImpl(int ignored) {}
}
