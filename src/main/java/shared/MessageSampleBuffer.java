/*
 * Holds at most 64 strings: when full, the oldest is dropped before the new one is added. snapshot
 * copies under the lock, so callers can iterate while adds continue.
 */
package shared;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** The descriptions of the last dispatched messages. */
public final class MessageSampleBuffer {
  public static final int CAPACITY = 64;

  private final ArrayDeque<String> samples = new ArrayDeque<>();

  public synchronized void add(String sample) {
    if (samples.size() == CAPACITY) {
      samples.removeFirst();
    }
    samples.addLast(sample);
  }

  /** Oldest first. */
  public synchronized List<String> snapshot() {
    return new ArrayList<>(samples);
  }
}
