/*
 * Watches a content URI on the given handler and reports each change to the listener under the
 * config id fixed at construction.
 */
package app.parcel;

import android.database.ContentObserver;
import android.os.Handler;

/** Forwards change notifications on one config's URI to a change listener. */
public class ConfigContentObserver extends ContentObserver {
  public final MobileConfigChangeListener listener;
  public final String configId;

  public ConfigContentObserver(Handler handler, MobileConfigChangeListener listener, String configId) {
    super(handler);
    this.listener = listener;
    this.configId = configId;
  }

  @Override
  public void onChange(boolean selfChange) {
    // The same config id is reported whether or not the change came from this observer's own
    // process.
    listener.onConfigChanged(configId);
  }
}
