/*
 * Forwards to ProtoFieldInfos.fieldObjects and returns its result unchanged.
 */
package app.parcel;

/** Message-info objects of the AMC telemetry messages. */
public final class FieldArrays {
  private FieldArrays() {}

  public static Object[] messageInfoObjects() {
    return ProtoFieldInfos.fieldObjects();
  }
}
