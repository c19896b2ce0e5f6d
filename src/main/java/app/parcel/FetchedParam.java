/*
 * Immutable holder of one fetched row: the constructor stores its six arguments as given, without
 * checks or copies, so reference fields may be null and metadata stays shared.
 */
package app.parcel;

/** One row of a batch fetch from the service. */
public final class FetchedParam {
  public final int type;
  public final boolean sessionless;
  public final Object value;
  public final String loggingId;
  public final String requestKey;
  public final ValueMetadata metadata;

  public FetchedParam(int type, boolean sessionless, Object value, String loggingId,
      String requestKey, ValueMetadata metadata) {
    this.type = type;
    this.sessionless = sessionless;
    this.value = value;
    this.loggingId = loggingId;
    this.requestKey = requestKey;
    this.metadata = metadata;
  }
}
