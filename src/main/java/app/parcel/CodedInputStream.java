/*
 * Decodes protobuf wire format from an in-memory byte array. Every read moves pos forward and
 * checks it against limit, throwing InvalidProtocolBufferException instead of reading past the
 * end.
 */
package app.parcel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads protobuf wire format from bytes. */
public final class CodedInputStream {
  private final byte[] buf;
  private int pos;
  private final int limit;

  private CodedInputStream(byte[] buf, int offset, int length) {
    this.buf = buf;
    this.pos = offset;
    // limit is one past the last readable byte.
    this.limit = offset + length;
  }

  public static CodedInputStream newInstance(byte[] buf) {
    return new CodedInputStream(buf, 0, buf.length);
  }

  public static CodedInputStream newInstance(ByteBuffer data) {
    byte[] bytes = new byte[data.remaining()];
    // duplicate reads the bytes without moving the caller's buffer position.
    data.duplicate().get(bytes);
    return newInstance(bytes);
  }

  /** Reads the whole stream. */
  public static CodedInputStream newInstance(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    for (int n; (n = in.read(chunk)) > 0; ) {
      out.write(chunk, 0, n);
    }
    return newInstance(out.toByteArray());
  }

  public boolean isAtEnd() {
    return pos >= limit;
  }

  /** The next tag, or 0 at the end. */
  public int readTag() throws InvalidProtocolBufferException {
    // Protobuf field numbers start at 1, so a tag of 0 cannot appear and can mark the end.
    return isAtEnd() ? 0 : (int) readRawVarint64();
  }

  public long readRawVarint64() throws InvalidProtocolBufferException {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      // Each byte adds its low seven bits, lowest group first, while the high bit says more bytes
      // follow. For example 0xAC 0x02 gives 44 + (2 << 7) = 300.
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    // Reached after ten bytes that all carry the continuation bit.
    throw new InvalidProtocolBufferException("Malformed varint");
  }

  public byte[] readByteArray() throws InvalidProtocolBufferException {
    int size = (int) readRawVarint64();
    // Both a negative length and one longer than the remaining bytes are treated as truncation.
    if (size < 0 || size > limit - pos) {
      throw new InvalidProtocolBufferException("Truncated message");
    }
    byte[] out = new byte[size];
    System.arraycopy(buf, pos, out, 0, size);
    pos += size;
    return out;
  }

  /** Skips the value of a field with the given tag. */
  public void skipField(int tag) throws InvalidProtocolBufferException {
    // The low three bits of the tag give the wire type: 0 is a varint, 1 is eight fixed bytes, 2
    // is length-prefixed and 5 is four fixed bytes. Group types 3 and 4, and 6 and 7, throw.
    switch (tag & 7) {
      case 0:
        readRawVarint64();
        return;
      case 1:
        skip(8);
        return;
      case 2:
        readByteArray();
        return;
      case 5:
        skip(4);
        return;
      default:
        throw new InvalidProtocolBufferException("Unsupported wire type " + (tag & 7));
    }
  }

  private void skip(int n) throws InvalidProtocolBufferException {
    if (n > limit - pos) {
      throw new InvalidProtocolBufferException("Truncated message");
    }
    pos += n;
  }

  private byte readRawByte() throws InvalidProtocolBufferException {
    if (pos >= limit) {
      throw new InvalidProtocolBufferException("Truncated message");
    }
    return buf[pos++];
  }
}
