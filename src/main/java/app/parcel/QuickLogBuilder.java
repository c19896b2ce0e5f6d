/*
 * Holds the fixed inputs of a quick logger, given once to the constructor, along with an empty
 * event cache and two mutable collections that callers fill with performance providers and
 * provider specs. The constructor stores some arguments under other names: metrics goes to tracer,
 * listenerRegistry to listener and config to sink.
 */
package app.parcel;

import com.facebook.common.time.AwakeTimeSinceBootClock;

import common.LogConfig;
import common.ProviderSpec;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nullable;

/** The parts a quick logger is made of. */
public final class QuickLogBuilder {
  public final AwakeTimeSinceBootClock clock;
  public final ClockProvider clockProvider;
  public final ExecutorProvider executorProvider;
  public final LogConfig logConfig;
  public final MetricsCollector tracer;
  public final ListenerRegistry listener;
  public final QuickLogConfig sink;
  public final ContextHolder<?> context;
  public final EventCache cache = new EventCache();
  /**
   * Nullable and unset until a caller assigns it.
   */
  @Nullable public PerformanceListener performanceListener;
  public final Collection<PerformanceProvider> performanceProviders = new ArrayList<>();
  public final Collection<ProviderSpec> providerSpecs = new ArrayList<>();

  public QuickLogBuilder(
      AwakeTimeSinceBootClock clock,
      ClockProvider clockProvider,
      ExecutorProvider executorProvider,
      LogConfig logConfig,
      MetricsCollector metrics,
      ListenerRegistry listenerRegistry,
      QuickLogConfig config,
      ContextHolder<?> context) {
    this.clock = clock;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
    this.logConfig = logConfig;
    this.tracer = metrics;
    this.listener = listenerRegistry;
    this.sink = config;
    this.context = context;
  }
}
