/*
 * Implementations get the marker id and instance key of an event and return a long sampling value
 * for it.
 */
package app.parcel;

/** Decides whether an event is sampled; 0 means not sampled. */
public interface SamplingPolicy {
  long sample(int markerId, int instanceKey);
}
