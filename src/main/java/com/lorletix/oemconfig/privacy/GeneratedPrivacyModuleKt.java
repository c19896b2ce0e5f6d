/*
 * Assembles a QuickLogBuilder from a context and a log config through one static factory; apart
 * from that, the class is an injector module with an empty constructor. The factory creates one
 * metrics collector and one listener registry and passes the same instances both to the builder's
 * constructor and, through a wrapper and a provider entry, to the builder's provider specs, so
 * those objects are shared. Performance providers come from a fixed candidate array with null
 * entries dropped, and they are appended to the builder's collections after construction.
 */
package com.lorletix.oemconfig.privacy;

import app.parcel.CollectionUtils;
import app.parcel.ListUtils;
import app.parcel.ImmutableList;
import app.parcel.MetricsCollector;
import app.parcel.CommonSpec;
import app.parcel.ParfaitQplListener;
import app.parcel.ClockProvider;
import app.parcel.AbstractInjectorModule;
import app.parcel.ExecutorProvider;
import app.parcel.DefaultPerformanceProvider;
import app.parcel.ProviderEntry;
import app.parcel.ProviderFilter;
import app.parcel.QuickLogBuilder;
import app.parcel.PerformanceProvider;
import app.parcel.ContextHolder;
import common.ListenerRegistryWrapper;
import common.ProviderSpec;
import app.parcel.QuickLogConfig;
import common.LogConfig;
import app.parcel.PerformanceListener;
import app.parcel.ListenerRegistry;

import android.content.Context;

import com.facebook.common.time.AwakeTimeSinceBootClock;
import com.facebook.inject.GeneratedInjectorModule;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@GeneratedInjectorModule
public class GeneratedPrivacyModuleKt extends AbstractInjectorModule {
  public GeneratedPrivacyModuleKt() {
  }

  /**
   * Builds a QuickLogBuilder; the Parfait listener is only registered when a name is given.
   */
  @NotNull
  @JvmStatic
  @JvmOverloads
  public static final QuickLogBuilder create(@NotNull Context staticContext, @Nullable CommonSpec parfaitCommonSpec, @NotNull LogConfig logConfig, @Nullable String clockName) {
    ParfaitQplListener parfaitQplListener;
    if (clockName != null) {
      parfaitQplListener = new ParfaitQplListener(clockName);
    } else {
      parfaitQplListener = null;
    }
    // The same instance is passed to the ProviderEntry below and to the builder constructor.
    final MetricsCollector metricsCollector = new MetricsCollector(0, 0);
    final ListenerRegistry listenerRegistry = new ListenerRegistry(0);
    final QuickLogConfig quickLogConfig = new QuickLogConfig(0);
    // Wraps the same registry object that the builder receives directly.
    final ListenerRegistryWrapper registryWrapper = new ListenerRegistryWrapper<>(listenerRegistry);
    final ProviderSpec[] providerSpecArray = new ProviderSpec[] {
        new ProviderEntry(metricsCollector, ProviderFilter.DEFAULT, registryWrapper)
    };
    // Copies the one-element spec array into a mutable ArrayList before it is appended to the
    // builder.
    final ArrayList providerSpecs = ListUtils.newArrayList(new ImmutableList<>(providerSpecArray, true));
    final ContextHolder contextHolder = new ContextHolder<>(staticContext);
    final QuickLogBuilder quickLogBuilder = new QuickLogBuilder(AwakeTimeSinceBootClock.INSTANCE,
        ClockProvider.DEFAULT, ExecutorProvider.DEFAULT, logConfig, metricsCollector,
        listenerRegistry, quickLogConfig, contextHolder);
    // Set on the public field after construction rather than passed to the constructor.
    quickLogBuilder.performanceListener = new PerformanceListener(0);
    // The second slot may be null: with clockName null the array is [default provider, null] and
    // the loop adds one provider; with a name it adds two.
    final PerformanceProvider[] candidateProviders = {new DefaultPerformanceProvider(0), parfaitQplListener};
    final Collection performanceProviders = CollectionUtils.newCollection();
    for (PerformanceProvider provider : candidateProviders) {
      if (provider != null) {
        performanceProviders.add(provider);
      }
    }
    // Both addAll calls append to whatever the builder's collections already hold; they do not
    // replace them.
    quickLogBuilder.performanceProviders.addAll(performanceProviders);
    quickLogBuilder.providerSpecs.addAll(providerSpecs);
    return quickLogBuilder;
  }
}
