package app.parcel

import com.facebook.common.time.AwakeTimeSinceBootClock
import com.facebook.quicklog.QuickPerformanceLoggerGKs

/** The listeners a QPL registry notifies, with the parts they were set up with. */
class QplListenerSet(
    @JvmField val listeners: Array<QplListener>?,
    unused: Any?,
    @JvmField val gks: QuickPerformanceLoggerGKs?,
    @JvmField val clock: AwakeTimeSinceBootClock?,
    unused2: Any?,
    @JvmField val eventSink: QplEventSink?,
    @JvmField val stats: Any?,
)
