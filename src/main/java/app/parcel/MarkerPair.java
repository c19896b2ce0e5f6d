/*
 * Passes both ids and an empty string to MarkerInfo, and also keeps altMarkerId as its own public
 * field.
 */
package app.parcel;

/** A marker with an alternative marker id whose listeners get its events too. */
public final class MarkerPair extends MarkerInfo {
  public final int altMarkerId;

  public MarkerPair(int markerId, int altMarkerId) {
    super(markerId, altMarkerId, "");
    this.altMarkerId = altMarkerId;
  }
}
