/*
 * A plain mutable holder whose three arrays start empty and whose count starts at zero.
 */
package app.parcel;

/** Named timing points of an event: count entries in names, timesNanos and metadata. */
public final class EventTimings {
  public String[] names = new String[0];
  public long[] timesNanos = new long[0];
  public EventMetadata[] metadata = new EventMetadata[0];
  public int count;
}
