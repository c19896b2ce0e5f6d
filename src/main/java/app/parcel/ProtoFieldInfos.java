/*
 * Returns a new array on each call. The protobuf lite runtime finds fields by these exact names,
 * so their spelling and order must match the message class.
 */
package app.parcel;

/** Message-info objects of the AMC telemetry messages: the has-bits field, then fields 1 to 10. */
public final class ProtoFieldInfos {
  private ProtoFieldInfos() {}

  public static Object[] fieldObjects() {
    return new Object[] {
      "bitField0_",
      "oldConnectionState_",
      "currentConnetionState_",
      "connectedClients_",
      "duration_",
      "apiName_",
      "requestId_",
      "exception_",
      "ocmsVersion_",
      "currentConnectionState_",
      "apiIdentifier_"
    };
  }
}
