/*
 * Adds each task's end minus start to the total and raises the maximum when a duration exceeds it.
 * For example, durations 3, 9 and 4 give a total of 16 and a max of 9.
 */
package shared;

/** Total and longest dispatch time of the messages. */
public final class MessageTimingTracker implements LooperListener {
  public volatile long totalMillis;
  public volatile long maxMillis;

  public MessageTimingTracker(int unused) {}

  @Override
  public void onMessageDispatched(LooperTask task) {
    long duration = task.endUptimeMillis - task.startUptimeMillis;
    totalMillis += duration;
    if (duration > maxMillis) {
      maxMillis = duration;
    }
  }
}
