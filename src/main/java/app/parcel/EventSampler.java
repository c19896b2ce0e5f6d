/*
 * Holds providers, policy and config; sample defers to the policy, or returns 1 when there is
 * none.
 */
package app.parcel;

import javax.annotation.Nullable;

/** Samples events by its policy (all are sampled without one) for its providers. */
public class EventSampler {
  @Nullable public final PerformanceProvider[] providers;
  @Nullable public final SamplingPolicy policy;
  public final QuickLogConfig config;

  public EventSampler(
      @Nullable PerformanceProvider[] providers,
      @Nullable SamplingPolicy policy,
      QuickLogConfig config) {
    this.providers = providers;
    this.policy = policy;
    this.config = config;
  }

  public long sample(int markerId, int instanceKey) {
    // Marker id and instance key reach the policy unchanged.
    return policy == null ? 1 : policy.sample(markerId, instanceKey);
  }
}
