/*
 * Samples each event when it is created, by drawing a float from ThreadLocalRandom.
 */
package app.parcel;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Creates log events. Only the name and samplingRate are used: the event is reportable with the
 * probability samplingRate (0..1).
 */
public final class LogEventFactory {
  private LogEventFactory() {}

  public static LogEvent create(
      String category, String name, String module, Object extras, float samplingRate) {
    // nextFloat lies in [0, 1), so a rate of 0.25 passes when the draw is below 0.25, about one
    // event in four. A rate of 0 or less, or NaN, never passes, and a rate of 1 or more skips the
    // draw.
    boolean sampled = samplingRate >= 1f || ThreadLocalRandom.current().nextFloat() < samplingRate;
    return new LogEvent(name, sampled);
  }
}
