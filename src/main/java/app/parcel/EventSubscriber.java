/*
 * EventSampler subclass adding nothing: its constructor forwards the base providers, default
 * sampling policy and global annotations unchanged.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class EventSubscriber extends EventSampler {
  public EventSubscriber(PerformanceProvider[] baseProviders, SamplingPolicy defaultSamplingPolicy, QuickLogConfig globalAnnotations) {
    super(baseProviders, defaultSamplingPolicy, globalAnnotations);
  }
}
