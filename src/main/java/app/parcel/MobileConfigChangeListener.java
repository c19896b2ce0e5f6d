/*
 * A single-method interface that receives the id of the one config that changed.
 */
package app.parcel;

/** Told when the service reports a change of one config. */
public interface MobileConfigChangeListener {
  void onConfigChanged(String configId);
}
