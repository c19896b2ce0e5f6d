/*
 * Static entry points that cast a dispatcher to EventReporter and forward every argument
 * unchanged, so any dispatcher passed in must be an EventReporter.
 */
package app.parcel;

import javax.annotation.Nullable;

/** Base of the event reporters; the static forms hand over to {@link EventReporter}. */
public abstract class QuickEventDispatcher {
  public static void dispatchToListeners(
      QuickEventDispatcher dispatcher,
      QuickEvent event,
      int state,
      int annotationIndex,
      long timestamp,
      boolean preemptive,
      @Nullable EventExtras extras) {
    // A dispatcher of any other subclass fails here with a ClassCastException.
    EventReporter.dispatchToListeners(
        (EventReporter) dispatcher, event, state, annotationIndex, timestamp, preemptive, extras);
  }

  public static void notifyListeners(
      QuickEventDispatcher dispatcher, QuickEvent event, int state, @Nullable EventExtras extras) {
    EventReporter.notifyListeners((EventReporter) dispatcher, event, state, extras);
  }
}
