/*
 * toTraceTime returns its input unchanged, so 5000 stays 5000.
 */
package app.parcel;

/** Converts event times to trace times; both are monotonic nanoseconds. */
public final class NanoConverter {
  private NanoConverter() {}

  public static long toTraceTime(long nanos) {
    return nanos;
  }
}
