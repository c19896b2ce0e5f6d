/*
 * Holds the mutable source and server timestamp of one service value.
 */
package app.parcel;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;

/** Where a service value came from and when the server evaluated it (-1 when unknown). */
public final class ValueMetadata {
  public MobileConfigValueSource source;
  public long serverTimestamp;

  public ValueMetadata(MobileConfigValueSource source, long serverTimestamp) {
    this.source = source;
    this.serverTimestamp = serverTimestamp;
  }
}
