/*
 * Fans out a quick event's state changes to the PerformanceProvider listeners chosen by per-marker
 * bit masks. For DefaultPerformanceProvider listeners it also emits Systrace async-trace records:
 * track end and rename, cancel, annotation points and timing points. dispatchToListeners computes
 * the mask from the event's marker id, or from both ids of its MarkerPair, then walks the listener
 * array bit by bit. The noOp flag decides whether each listener call is wrapped in a named
 * Systrace section. State 1 reaches every selected listener, while states 2 to 5 and the default
 * case act only on DefaultPerformanceProvider ones.
 */
package app.parcel;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.common.time.AwakeTimeSinceBootClock;
import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.QuickEventImpl;
import com.facebook.quicklog.QuickPerformanceLoggerGKs;
import com.facebook.systrace.Systrace;
import com.facebook.systrace.TraceDirect;

import java.util.IllegalFormatException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/** Notifies listeners of quick events */
@Nullsafe(Nullsafe.Mode.LOCAL)
public final class EventReporter extends EventReporterBase {
    public final AwakeTimeSinceBootClock clock;
    /**
     * When true, dispatchToListeners opens a Systrace section around each listener it notifies;
     * the constructor sets it when mobileConfig is null.
     */
    public boolean noOp;

    public EventReporter(@Nullable PerformanceProvider[] performanceProviders, @Nullable EventFilter eventFilter, @Nullable QuickPerformanceLoggerGKs mobileConfig,
            AwakeTimeSinceBootClock clock, @Nullable EventMetadataSource eventMetadataSource, EventSink eventSink,
            @Nullable PerformanceConfig performanceConfig) {
        super(performanceProviders, eventFilter, eventSink);
        this.clock = clock;

        // Set when no gatekeepers were given.
        if (mobileConfig == null) {
            noOp = true;
        }
    }

    /**
     * Shortcut used by EventBuilderImpl.report with state 6. The annotation index and timestamp
     * are passed as -1 and extras as null, and the eventExtras argument is not forwarded.
     */
    public static void notifyListeners(EventReporter reporter,
            QuickEvent quickEvent, int state, EventExtras eventExtras) {
        dispatchToListeners(reporter, quickEvent, state, -1, -1, false, null);
    }

    /**
     * eventState picks the branch below. annotationIndex is only read by state 5 and the default
     * case, and timestamp, in nanoseconds, only by the default case.
     */
    public static void dispatchToListeners(EventReporter reporter,
            QuickEvent quickEvent, int eventState,
            int annotationIndex, long timestamp, boolean annotateAndValidateVolley,
            EventExtras extras) {

        // The cast requires every QuickEvent passed here to be a QuickEventImpl; any other
        // implementation throws ClassCastException.
        QuickEventImpl quickEventImpl = (QuickEventImpl) quickEvent;
        MarkerPair markerPair = quickEventImpl.A0C;
        final long listenerMask;
        // State 6 asks for masks by marker id alone, while every other state also passes the
        // event's A01 value. With a MarkerPair the masks of markerId and altMarkerId are ORed, so
        // a listener chosen by either id is notified once: masks 0b01 and 0b10 give 0b11.
        if (markerPair == null) {
            if (eventState != 6) {
                listenerMask = reporter.listenerMask(
                        quickEvent.getMarkerId(), quickEventImpl
                                .A01);

            } else {
                listenerMask = reporter.listenerMask(quickEvent.getMarkerId());
            }
        } else if (eventState != 6) {
            listenerMask =
                    reporter.listenerMask(markerPair.markerId, quickEventImpl.A01) |
                            reporter.listenerMask(markerPair.altMarkerId, quickEventImpl.A01);
        } else {
            listenerMask =
                    reporter.listenerMask(markerPair.markerId) |
                            reporter.listenerMask(markerPair.altMarkerId);
        }

        final PerformanceProvider[] listeners = reporter.listeners;
        // An all-zero mask or a missing listener array ends the call before any tracing or
        // listener work.
        if (listenerMask == 0 || listeners == null) {
            return;
        }
        final boolean tracingEnabled = reporter.noOp;
        long mask = 1L;
        // Bit i of listenerMask selects listeners[i], so a mask of 0b101 notifies listeners 0 and
        // 2 and skips 1. mask is shifted left once per index and becomes zero after 64 shifts, so
        // listeners at index 64 or above are never selected.
        for (int i = 0; i < listeners.length; i++, mask <<= 1) {
            if ((listenerMask & mask) == 0) {
                continue;
            }
            // There is no catch here, so an exception from a listener runs the finally block and
            // then leaves the method, and the listeners after it are not notified.
            try {
                if (tracingEnabled) {
                    String str3 = "QuickEventListenersList::notify [%s %d %d]";
                    String str = listeners[i].getName();
                    int id = quickEvent.getMarkerId();
                    int ordinal = eventState;
                    if (Systrace.A05(32)) {
                        String str2 = str3;
                        try {
                            // The section name lists the listener name, marker id and state. If
                            // formatting throws IllegalFormatException, the raw format string is
                            // used as the name instead.
                            String formatStrLocaleSafe = StringFormatUtil.formatStrLocaleSafe(str3, str, Integer.valueOf(id), Integer.valueOf(ordinal));
                            Preconditions2.requireValid(formatStrLocaleSafe);
                            String str4 = formatStrLocaleSafe;
                            str2 = str4;
                        } catch (IllegalFormatException e) {
                            Log2.warn("Tracer", "Bad format string", e);
                        }
                        Systrace.A01(32, str2);
                    }
                }
                switch (eventState) {
                    case 1:
                        listeners[i].onEvent(quickEvent);
                        break;
                    case 2:
                        // State 2 ends the event's async trace track and then renames it. Only
                        // DefaultPerformanceProvider listeners take part; other listeners are
                        // skipped.
                        if (listeners[i] instanceof DefaultPerformanceProvider) {
                            Preconditions2.checkEvent(quickEvent, 0);
                            if (Systrace.A05(4)) {
                                short actionId = quickEventImpl.A0I;
                                TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                                // startTimeNanos and durationNanos are both converted from nanoseconds to milliseconds
                                // and added; the durationNanos part is cast to int first, so it is truncated
                                // if over the int range.
                                long millis = timeUnit.toMillis(quickEventImpl.startTimeNanos) + (int) timeUnit.toMillis(quickEventImpl.durationNanos);
                                int markerId = quickEvent.getMarkerId();
                                int instanceId = quickEventImpl.A04;
                                String trackName = String.valueOf(markerId);
                                // Multiplication binds tighter than XOR, so the cookie is markerId
                                // ^ (instanceId * 179426549), computed in int and free to
                                // overflow; with instanceId 0 the cookie is just markerId. States
                                // 2, 4, 5 and the default case use the same formula, so their
                                // records target the same track instance.
                                int cookie = markerId ^ instanceId * 179426549;
                                // startTimeNanos 2,000,000,000 and durationNanos 500,000,000 give
                                // 2000 + 500 = 2500 ms, and 2,500,000,000 ns here. The round trip
                                // through milliseconds drops any sub-millisecond part.
                                long nanos = TimeUnit.MILLISECONDS.toNanos(millis);
                                // Systrace.A05(4) is checked again after TraceSync.sync. The
                                // native TraceDirect call is used when available; otherwise the
                                // record is encoded into a StringBuilder and passed to
                                // TraceWriter.
                                TraceSync.sync();
                                if (Systrace.A05(4)) {
                                    long traceTime = NanoConverter.toTraceTime(nanos);
                                    if (TraceDirect.checkNative()) {
                                        TraceDirect.nativeAsyncTraceEnd(trackName, cookie, traceTime);
                                    } else {
                                        StringBuilder builder = CollectionUtils.newStringBuilder(1024);
                                        char separator = TraceEncoder.appendHeader(trackName, builder, 'F');
                                        CollectionUtils.appendSigned(builder,
                                                traceTime < 0 ? -1 : traceTime == 0 ? 0 : 1, traceTime);
                                        TraceWriter.write(StringBuilderUtils.appendToString(builder.append(separator), cookie));
                                    }
                                }
                                // The new track name joins marker id and action id with a dash, so
                                // marker 42 with action id 7 becomes "42-7".
                                String newName = StringBuilderUtils.appendToString(
                                        CollectionUtils.newStringBuilder().append(markerId).append('-'), actionId);
                                TraceSync.sync();
                                if (Systrace.A05(4)) {
                                    if (TraceDirect.checkNative()) {
                                        TraceDirect.nativeAsyncTraceRename(trackName, newName, cookie);
                                    } else {
                                        StringBuilder builder = CollectionUtils.newStringBuilder(1024);
                                        TraceEncoder.appendHeader(trackName, builder, 'F');
                                        TraceEncoder.appendToken("<M>", builder);
                                        TraceEncoder.appendAndWrite(newName, builder, cookie);
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 3:
                        if (listeners[i] instanceof DefaultPerformanceProvider) {
                            // State 3 passes the event to onEvent of DefaultPerformanceProvider
                            // listeners only; other listeners get nothing in this state.
                            DefaultPerformanceProvider defaultPerformanceProvider = (DefaultPerformanceProvider) listeners[i];
                            Preconditions2.checkEvent(quickEvent, 0);
                            defaultPerformanceProvider.onEvent(quickEvent);
                            break;
                        } else {
                            break;
                        }
                    case 4:
                        // State 4 cancels the async track named by the same trackName and cookie
                        // as state 2, writing a "<X>" token on the non-native path.
                        if (listeners[i] instanceof DefaultPerformanceProvider) {
                            Preconditions2.checkEvent(quickEvent, 0);
                            if (Systrace.A05(4)) {
                                int markerId = quickEvent.getMarkerId();
                                int instanceId = quickEventImpl.A04;
                                String trackName = String.valueOf(markerId);
                                int cookie = markerId ^ instanceId * 179426549;
                                if (Systrace.A05(4)) {
                                    if (TraceDirect.checkNative()) {
                                        TraceDirect.nativeAsyncTraceCancel(trackName, cookie);
                                    } else {
                                        StringBuilder builder = CollectionUtils.newStringBuilder(1024);
                                        char separator = TraceEncoder.appendHeader(trackName, builder, 'F');
                                        TraceEncoder.appendToken("<X>", builder);
                                        TraceWriter.write(StringBuilderUtils.appendToString(builder.append(separator), cookie));
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 5:
                        if (listeners[i] instanceof DefaultPerformanceProvider) {
                            Preconditions2.checkEvent(quickEvent, 0);
                            if (Systrace.A05(4)) {
                                long millis = TimeUnit.NANOSECONDS.toMillis(quickEventImpl.startTimeNanos);
                                int markerId = quickEvent.getMarkerId();
                                int instanceId = quickEventImpl.A04;
                                EventAnnotations eventAnnotations = quickEventImpl.A0P;
                                String annotationKey;
                                // The key is read while holding the annotations object's lock, but
                                // the value on the line after is read outside it. annotationIndex
                                // must be a valid index for both.
                                synchronized (eventAnnotations) {
                                    annotationKey = eventAnnotations.keys.get(annotationIndex);
                                }
                                Preconditions2.checkNotEmpty(annotationKey);
                                String annotationValue = eventAnnotations.annotationValue(annotationIndex);
                                String trackName = String.valueOf(markerId);
                                long nanos = TimeUnit.MILLISECONDS.toNanos(millis);
                                // The point is placed at startTimeNanos truncated to whole
                                // milliseconds, and is named "<ANNOTATION>=" followed by the key,
                                // "->" and the value.
                                Systrace.A04(trackName,
                                        StringFormatter.newString("<ANNOTATION>=", annotationKey, "->", annotationValue),
                                        markerId ^ instanceId * 179426549, 274877906944L,
                                        nanos);
                            }
                        }
                        break;
                    case 6:
                        // State 6, sent by EventBuilderImpl.report, runs no per-listener action
                        // beyond the optional tracing section.
                        break;
                    default:
                        // Any other state records a timing point named from
                        // timings.names[annotationIndex] at the given timestamp, truncated to
                        // whole milliseconds. When metadata exists at that index, a second
                        // "<PDATA>=" point carries its text.
                        if (listeners[i] instanceof DefaultPerformanceProvider) {
                            Preconditions2.checkEvent(quickEvent, 0);
                            long millis = TimeUnit.NANOSECONDS.toMillis(timestamp);
                            if (Systrace.A05(4)) {
                                int markerId = quickEvent.getMarkerId();
                                int instanceId = quickEventImpl.A04;
                                EventTimings eventTimings = quickEventImpl.timings;
                                // timings is created on demand so the name and metadata lookups below
                                // never read a null timings object; annotationIndex must still be
                                // in range for both arrays.
                                if (eventTimings == null) {
                                    eventTimings = new EventTimings();
                                    quickEventImpl.timings = eventTimings;
                                }
                                String timingName = eventTimings.names[annotationIndex];
                                Preconditions2.checkNotEmpty(timingName);
                                String trackName = String.valueOf(markerId);
                                int cookie = markerId ^ instanceId * 179426549;
                                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                                Systrace.A04(trackName, timingName, cookie, 4,
                                        timeUnit.toNanos(millis));
                                // The field is read again and created on demand if still null, so
                                // the metadata lookup always has an object to index.
                                EventTimings eventTimings2 = quickEventImpl.timings;
                                if (eventTimings2 == null) {
                                    eventTimings2 = new EventTimings();
                                    quickEventImpl.timings = eventTimings2;
                                }
                                EventMetadata eventMetadata = eventTimings2.metadata[annotationIndex];
                                if (eventMetadata != null) {
                                    long nanos = timeUnit.toNanos(millis);
                                    String metadataString = eventMetadata.toString();
                                    Preconditions2.checkNotEmpty(metadataString);
                                    Systrace.A04(trackName,
                                            BasicUtils.concatWith("<PDATA>=", metadataString, CollectionUtils.newStringBuilder()),
                                            cookie, 274877906944L,
                                            nanos);
                                }
                            }
                        }
                        break;
                }
            } finally {
                // Ends the section begun for this listener, and runs even when the listener call
                // throws.
                if (tracingEnabled) {
                    Systrace.A00(32);
                }
            }
        }
    }
}
