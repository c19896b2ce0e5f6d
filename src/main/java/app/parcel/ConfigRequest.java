/*
 * Carries the options and the result of one config read.
 */
package app.parcel;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;

/** Options and result of one single-value service read. Copies share the result holder. */
public final class ConfigRequest {
  public boolean forceLog;
  /**
   * Until a read sets it, the result says source UNKNOWN with -1.
   */
  public ValueMetadata result = new ValueMetadata(MobileConfigValueSource.UNKNOWN, -1L);

  public static ConfigRequest copy(ConfigRequest request) {
    ConfigRequest copy = new ConfigRequest();
    copy.forceLog = request.forceLog;
    // The result holder is shared rather than copied, so setSource on a copy also changes the
    // original's result.
    copy.result = request.result;
    return copy;
  }

  public void setSource(MobileConfigValueSource source) {
    result.source = source;
  }
}
