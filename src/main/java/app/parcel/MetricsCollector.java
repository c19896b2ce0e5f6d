/*
 * Instances carry no fields, so every instance behaves the same.
 */
package app.parcel;

/** Metrics slot shared by a provider entry and its builder. */
public class MetricsCollector {
  public MetricsCollector(int unused, int unused2) {}
}
