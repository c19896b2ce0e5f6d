/*
 * Wraps a byte array that never leaves the class. copyFrom and toByteArray clone, and copyFromUtf8
 * keeps the fresh array from getBytes, so the contents can't change after creation.
 */
package app.parcel;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Immutable bytes of a string or bytes field. */
public final class ByteString {
  private final byte[] bytes;

  /**
   * Stores the array as given, so only the fresh arrays from the factories reach it.
   */
  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString copyFromUtf8(String text) {
    return new ByteString(text.getBytes(StandardCharsets.UTF_8));
  }

  public static ByteString copyFrom(byte[] bytes) {
    return new ByteString(bytes.clone());
  }

  public String toStringUtf8() {
    return new String(bytes, StandardCharsets.UTF_8);
  }

  public byte[] toByteArray() {
    return bytes.clone();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }
}
