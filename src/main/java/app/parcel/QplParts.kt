/*
 * Collects the parts of the QPL logger in QplBuilder and gives the logger suppliers that each keep
 * the builder and read their part from it. Most classes here do not store their constructor
 * arguments and so carry no state. Only ListSupplier, QplAppStateSupplier, QplConfigSupplier and
 * QplSamplingSupplier return anything.
 */
package app.parcel

import android.content.Context
import com.facebook.common.time.AwakeTimeSinceBootClock
import com.facebook.quicklog.QuickPerformanceLoggerGKs

/** Store slot of running markers. */
class QplMarkerStore(unused: Int, unused2: Int)

/** Sampling slot of the QPL builder. */
class QplSampler(unused: Int)

/** Event sink slot of the QPL builder. */
class QplEventSink(unused: Int)

/** Defaults of the QPL plugins. */
object QplDefaults

/** Time source of the QPL builder. */
object QplTimeSource

/** Threading policy of the QPL builder. */
object QplThreadPolicy

/** Supplies the sampler. */
class SamplerProvider(val sampler: QplSampler)

/** The default plugin, over the marker store and sampler. */
class DefaultQplPlugin(val markerStore: QplMarkerStore, val defaults: QplDefaults, val samplerProvider: SamplerProvider)

/** QPL switches, all off. */
class DefaultQplGKs(unused: Int) : DefaultGatekeepers(unused)

/** Supplies a list. */
class ListSupplier<T>(private val list: List<T>) {
  /**
   * Returns the same list object on every call.
   */
  fun get(): List<T> = list
}

/** Collects the parts of the process's QPL logger. */
class QplBuilder(
    @JvmField val clock: AwakeTimeSinceBootClock,
    @JvmField val timeSource: QplTimeSource,
    @JvmField val threadPolicy: QplThreadPolicy,
    @JvmField val markerConfig: QplConfig,
    @JvmField val markerStore: QplMarkerStore,
    @JvmField val sampler: QplSampler,
    @JvmField val eventSink: QplEventSink,
    @JvmField val contextSupplier: ContextSupplier,
) {
  /**
   * gks, listenerRegistry and honeyClientLoggerProvider are the builder's reassignable slots and
   * start null; the constructor fixes the other parts.
   */
  @JvmField var gks: QuickPerformanceLoggerGKs? = null
  /**
   * These lists are mutable and start empty; whoever configures the builder adds to them.
   */
  @JvmField val listeners: MutableList<QplListener> = ArrayList()
  @JvmField val plugins: MutableList<DefaultQplPlugin> = ArrayList()
  @JvmField var listenerRegistry: QplListenerRegistry? = null
  @JvmField var honeyClientLoggerProvider: Any? = null
  @JvmField val dataProviders: MutableList<Any> = ArrayList()
  @JvmField val eventDecorators: MutableList<Any> = ArrayList()
}

/** Supplies the user id the logger tags events with (none in this app). */
class QplUserIdSupplier(val builder: QplBuilder)

/** Supplies the app state of the logger's process. */
class QplAppStateSupplier(val builder: QplBuilder) {
  /**
   * Asks the context supplier on every call, so the result is whatever that supplier returns at
   * the time.
   */
  fun context(): Context = builder.contextSupplier.get()
}

/** Supplies whether the process runs in the background. */
class QplBackgroundSupplier(val builder: QplBuilder)

/** Supplies the QPL settings. */
class QplConfigSupplier(val builder: QplBuilder) {
  /**
   * Returns the builder's config; because enabled and path are shared statics, every instance
   * reports the same switch values.
   */
  fun get(): QplConfig = builder.markerConfig
}

/** Supplies the sampling decisions. */
class QplSamplingSupplier(val builder: QplBuilder) {
  /**
   * Returns the sampler the builder was made with.
   */
  fun get(): QplSampler = builder.sampler
}

/** Supplies the debug settings. */
class QplDebugSupplier(val builder: QplBuilder)

/** Supplies the trigger settings. */
class QplTriggerSupplier(val builder: QplBuilder)
