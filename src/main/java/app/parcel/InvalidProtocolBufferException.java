/*
 * As an IOException this is a checked exception, so methods must declare it, and handlers of read
 * errors also catch it.
 */
package app.parcel;

import java.io.IOException;

/** Thrown when bytes are not a valid encoded message. */
public class InvalidProtocolBufferException extends IOException {
  public InvalidProtocolBufferException(String message) {
    super(message);
  }
}
