/*
 * Writes and reads simple lite messages in protobuf wire format by reflection. The constructor
 * looks up the has-bits field, each listed field and its field number once. toByteArray writes the
 * fields whose has-bit is set, mergeFrom from a stream sets fields and their bits from tags, and
 * mergeFrom between messages copies the set fields. Position in objects fixes both a field's
 * has-bit and its place in the output.
 */
package app.parcel;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Field layout of a lite message, from its info objects: the name of the int has-bits field, then
 * the names of the fields in order. Field i (from 0) has has-bit 1 << i and the number held by the
 * message's constant NAME_FIELD_NUMBER. Fields are String, ByteString, long, int or boolean.
 */
public final class RawMessageInfo {
  private final Field hasBits;
  private final Field[] fields;
  private final int[] numbers;

  public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
    Class<?> type = defaultInstance.getClass();
    try {
      // getField sees only public fields, inherited ones included; a missing field lands in the
      // catch below.
      hasBits = type.getField((String) objects[0]);
      fields = new Field[objects.length - 1];
      numbers = new int[fields.length];
      for (int i = 0; i < fields.length; i++) {
        String name = (String) objects[i + 1];
        fields[i] = type.getField(name);
        // For "userId_" the constant is USERID_FIELD_NUMBER, because underscores are removed
        // rather than placed between words.
        String constant = name.replace("_", "").toUpperCase(Locale.ROOT) + "_FIELD_NUMBER";
        // getInt(null) reads a static field.
        numbers[i] = type.getField(constant).getInt(null);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Bad message info of " + type, e);
    }
  }

  /**
   * These two types use wire type 2 (length-delimited); every other field is a varint, wire type
   * 0.
   */
  private static boolean isLengthDelimited(Field field) {
    return field.getType() == String.class || field.getType() == ByteString.class;
  }

  public byte[] toByteArray(Object message) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      int bits = hasBits.getInt(message);
      for (int i = 0; i < fields.length; i++) {
        if ((bits & (1 << i)) == 0) {
          continue;
        }
        Field field = fields[i];
        Object value = field.get(message);
        if (isLengthDelimited(field)) {
          byte[] bytes =
              value instanceof ByteString
                  ? ((ByteString) value).toByteArray()
                  : ((String) value).getBytes(StandardCharsets.UTF_8);
          // The tag is the field number shifted left 3 bits with 2 added, then the length, then
          // the bytes: field 1 holding "hi" gives 0x0A 0x02 'h' 'i'.
          writeVarint(out, (numbers[i] << 3) | 2);
          writeVarint(out, bytes.length);
          out.write(bytes, 0, bytes.length);
        } else {
          writeVarint(out, numbers[i] << 3);
          // Booleans become 1 or 0, and ints are widened to long, so a negative int takes ten
          // bytes.
          writeVarint(
              out,
              value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue());
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }

  /** Reads fields from input into message until the input ends; unknown fields are skipped. */
  public void mergeFrom(Object message, CodedInputStream input)
      throws InvalidProtocolBufferException {
    try {
      // readTag returns 0 at the end of input, which ends the loop.
      for (int tag; (tag = input.readTag()) != 0; ) {
        int i = indexOf(tag >>> 3);
        // A field number the layout lacks, or a wire type other than the one the field is written
        // with, is skipped instead of failing.
        if (i < 0 || (tag & 7) != (isLengthDelimited(fields[i]) ? 2 : 0)) {
          input.skipField(tag);
          continue;
        }
        Field field = fields[i];
        Class<?> type = field.getType();
        if (type == String.class) {
          field.set(message, new String(input.readByteArray(), StandardCharsets.UTF_8));
        } else if (type == ByteString.class) {
          field.set(message, ByteString.copyFrom(input.readByteArray()));
        } else if (type == long.class) {
          field.setLong(message, input.readRawVarint64());
        } else if (type == int.class) {
          // Keeps the low 32 bits of the 64-bit varint, so a negative int written as ten bytes
          // reads back unchanged.
          field.setInt(message, (int) input.readRawVarint64());
        } else {
          // Any type other than String, ByteString, long or int is treated as boolean, and every
          // nonzero value is true.
          field.setBoolean(message, input.readRawVarint64() != 0);
        }
        // A repeated field number overwrites the earlier value, and its bit is simply set again.
        hasBits.setInt(message, hasBits.getInt(message) | (1 << i));
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Copies the fields that are set in from into to. */
  public void mergeFrom(Object to, Object from) {
    try {
      int bits = hasBits.getInt(from);
      for (int i = 0; i < fields.length; i++) {
        if ((bits & (1 << i)) != 0) {
          // Assigns the value itself, so String and ByteString objects end up shared by both
          // messages.
          fields[i].set(to, fields[i].get(from));
        }
      }
      // Bits already set in to stay set, and fields that from has not set are left as they were.
      hasBits.setInt(to, hasBits.getInt(to) | bits);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private int indexOf(int number) {
    for (int i = 0; i < numbers.length; i++) {
      if (numbers[i] == number) {
        return i;
      }
    }
    return -1;
  }

  private static void writeVarint(ByteArrayOutputStream out, long value) {
    // Emits 7 bits per byte, low bits first, with the high bit meaning more bytes follow: 300
    // gives 0xAC 0x02.
    while ((value & ~0x7FL) != 0) {
      out.write((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    out.write((int) value);
  }
}
