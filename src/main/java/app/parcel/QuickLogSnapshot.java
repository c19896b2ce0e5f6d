/*
 * Forwards events to whichever dispatcher is set in reporter at the time.
 */
package app.parcel;

import com.facebook.quicklog.QuickEventImpl;

import javax.annotation.Nullable;

/** The dispatcher a quick event logger reports through. */
public final class QuickLogSnapshot {
  @Nullable public QuickEventDispatcher reporter;

  /** Hands the event to every listener (state 1); key names the value being reported. */
  public void report(QuickEventImpl event, @Nullable String key, @Nullable EventExtras extras) {
    // Read once into a local, so a change to reporter between the null check and the call cannot
    // affect this call; with no reporter the event is dropped.
    QuickEventDispatcher dispatcher = reporter;
    if (dispatcher != null) {
      QuickEventDispatcher.notifyListeners(dispatcher, event, 1, extras);
    }
  }
}
