/*
 * Immutable record of a marker id, an instance id and an instance name; QplLogTask samples on both
 * ids when an event carries one.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

/** Info related to a marker id */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MarkerInfo {
  public final int markerId;
  public final int instanceId;
  public final String instanceName;

  public MarkerInfo(final int markerId, final int instanceId, final String instanceName) {
    this.markerId = markerId;
    this.instanceId = instanceId;
    this.instanceName = instanceName;
  }
}
