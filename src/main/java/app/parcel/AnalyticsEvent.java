/*
 * Pairs a fixed event name with one PersistableBundle; putString writes into it, and toBundle
 * returns that same bundle, not a copy.
 */
package app.parcel;

import android.os.PersistableBundle;

/** A named analytics event with its extras. */
public class AnalyticsEvent {
  private final String name;
  public final PersistableBundle extras = new PersistableBundle();

  public AnalyticsEvent(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void putString(String key, String value) {
    extras.putString(key, value);
  }

  public PersistableBundle toBundle() {
    return extras;
  }
}
