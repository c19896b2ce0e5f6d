package app.parcel;

/** Debug state of a call. */
public final class CallTracker {
  /** Where the call was sent from, kept to report a response body that is never closed. */
  public Object callStackTrace;
}
